/*
 * Caches the arrow image and label of one sort spinner row; the row view stores it as its tag.
 */
package obvazo.translator.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SpinnerViewHolder {
    public ImageView arrow;
    public TextView text;
}
