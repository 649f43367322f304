/*
 * Lists HistoryEntry items in a RecyclerView with one text per row. onCreateViewHolder inflates
 * history_item through createHistoryViewHolder. onBindViewHolder sets the entry text and attaches
 * a HistoryClickListener built from this adapter and the entry.
 */
package obvazo.translator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import obvazo.all.R;
import obvazo.translator.classes.HistoryEntry;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {
    /**
     * Elements are cast to HistoryEntry when bound, so the list must hold only that type.
     */
    private List items;
    Context context;

    public HistoryAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    public HistoryViewHolder createHistoryViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent, false);
        return new HistoryViewHolder(this, v);
    }

    public void bindHistoryItem(HistoryViewHolder holder, int position) {
        HistoryEntry entry = (HistoryEntry) this.items.get(position);
        holder.nameText.setText(entry.getText());
        holder.itemView.setOnClickListener(new HistoryClickListener(this, entry));
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns HistoryViewHolder instances.
        bindHistoryItem((HistoryViewHolder) viewHolder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryViewHolder(parent, viewType);
    }
}
