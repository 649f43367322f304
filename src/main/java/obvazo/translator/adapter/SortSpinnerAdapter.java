/*
 * Renders SortOption items for a spinner, using the same row layout for the closed spinner and its
 * drop-down. Each row shows the option label and a gray-tinted arrow whose rotation marks the sort
 * direction. Rows are recycled through a SpinnerViewHolder stored as the view's tag.
 */
package obvazo.translator.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import obvazo.all.R;
import obvazo.translator.classes.SortOption;
import obvazo.translator.language.ColorHelper;

import java.util.List;

public class SortSpinnerAdapter extends ArrayAdapter {
    private List items;

    public SortSpinnerAdapter(Context context, List items) {
        super(context, R.layout.sort_spinner_item, items);
        this.items = items;
    }

    /**
     * A new view gets its holder and tint once. A recycled view takes the holder from its tag, so
     * each call only sets the text and the rotation.
     */
    private View buildView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.sort_spinner_item, parent, false);
            holder = new SpinnerViewHolder();
            holder.text = convertView.findViewById(R.id.tvSpinnerText);
            holder.arrow = convertView.findViewById(R.id.ivSpinnerImage);
            holder.arrow.setColorFilter(ColorHelper.getColor(getContext(), R.color.text_gray_dark), PorterDuff.Mode.SRC_ATOP);
            convertView.setTag(holder);
        } else {
            holder = (SpinnerViewHolder) convertView.getTag();
        }
        SortOption sortOption = (SortOption) this.items.get(position);
        holder.text.setText(sortOption.getLabel());
        if (sortOption.isDescending()) {
            // Descending turns the arrow by 90 degrees and ascending by -90, so the two directions
            // point opposite ways.
            holder.arrow.setRotation(90.0F);
        } else {
            holder.arrow.setRotation(-90.0F);
        }
        return convertView;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);
    }
}
