/*
 * Supplies Language items from SpinnerDataStore to a toolbar spinner, with one adapter for each
 * spinner index. The closed spinner and the drop-down use separate layouts, and each view's tag
 * records which layout it was inflated from. reload() reads the list again for the same index and
 * notifies observers so that both kinds of view refresh.
 */
package obvazo.translator.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import obvazo.all.R;
import obvazo.translator.classes.Language;
import obvazo.translator.language.ColorHelper;
import obvazo.translator.language.SpinnerDataStore;

import java.util.List;

public class ToolbarSpinnerAdapter extends BaseAdapter {
    private Context context;
    private final int offset = 0;
    private List items;
    /**
     * Selects which language list SpinnerDataStore returns, both in the constructor and in
     * reload().
     */
    private int spinnerIndex;

    public ToolbarSpinnerAdapter(Context context, int spinnerIndex) {
        this.items = SpinnerDataStore.getInstance(context).getLanguages(spinnerIndex);
        this.context = context;
        this.spinnerIndex = spinnerIndex;
        // Collects the names of the first three languages for the log line, so the list must hold
        // at least three items when the adapter is built.
        String names = "";
        for (int i = 0; i < 3; i++) {
            names += " " + ((Language) items.get(i)).getName();
        }
        Log.i("MULOG", "spinnerNr: " + spinnerIndex + "\n" + "name :" + names);
    }

    public int getSpinnerIndex() {
        return spinnerIndex;
    }

    public Language getItemAt(int position) {
        return (Language) items.get(position);
    }

    public void reload() {
        items = SpinnerDataStore.getInstance(context).getLanguages(spinnerIndex);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A view without the DROPDOWN tag was inflated by getView from the action-bar layout, so
        // it is inflated again instead of being reused.
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.toolbar_spinner_item_dropdown, parent, false);
            convertView.setTag("DROPDOWN");
        }
        TextView textView = convertView.findViewById(android.R.id.text1);
        // The first row uses the primary color and every other row uses dark gray.
        if (position == 0) {
            textView.setTextColor(ColorHelper.getColor(context, R.color.colorPrimary));
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            textView.setTextColor(ColorHelper.getColor(context, R.color.text_gray_dark));
            textView.setTypeface(null, Typeface.NORMAL);
        }
        Language language = getItemAt(position);
        // The weight is set from isFeatured after the position check, so the final typeface of
        // every row follows the featured flag.
        if (language.isFeatured())
            textView.setTypeface(null, Typeface.BOLD);
        else
            textView.setTypeface(null, Typeface.NORMAL);
        textView.setText(language.getName());
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so a reload that reorders the list changes which item an
        // id refers to.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the same tag check as the drop-down, with NON_DROPDOWN marking views from the
        // action-bar layout.
        if (convertView == null || !convertView.getTag().toString().equals("NON_DROPDOWN")) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.toolbar_spinner_item_actionbar, parent, false);
            convertView.setTag("NON_DROPDOWN");
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItemAt(position).getName());
        return convertView;
    }
}
