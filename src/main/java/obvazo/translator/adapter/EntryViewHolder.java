/*
 * Holds the two text views of an entry row for EntryAdapter and applies the text size from
 * AppSettings once, when the holder is created.
 */
package obvazo.translator.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import obvazo.all.R;
import obvazo.translator.language.AppSettings;

class EntryViewHolder extends RecyclerView.ViewHolder {
    final EntryAdapter adapter;
    TextView primaryText;
    TextView secondaryText;

    public EntryViewHolder(EntryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.primaryText = itemView.findViewById(R.id.tvText1);
        this.secondaryText = itemView.findViewById(R.id.tvText2);
        // The size is read only here, so a changed setting reaches only newly created holders, not
        // recycled ones.
        int textSize = AppSettings.getInstance(adapter.context).getTextSize();
        this.primaryText.setTextSize(textSize);
        this.secondaryText.setTextSize(textSize);
    }
}
