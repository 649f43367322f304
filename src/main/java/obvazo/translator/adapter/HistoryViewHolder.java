/*
 * Keeps a row's name text view and its adapter so that HistoryAdapter can fill rows without
 * looking the view up on each bind.
 */
package obvazo.translator.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import obvazo.all.R;

class HistoryViewHolder extends RecyclerView.ViewHolder {
    final HistoryAdapter adapter;
    TextView nameText;

    public HistoryViewHolder(HistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.nameText = itemView.findViewById(R.id.tvHistoryName);
    }
}
