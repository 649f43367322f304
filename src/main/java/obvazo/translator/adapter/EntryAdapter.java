/*
 * Shows translation pairs in a RecyclerView and runs a multi-select contextual action mode for
 * deleting them. A long press through EntryLongClickListener starts the mode with this adapter as
 * its callback and selects the row. While the mode is active, taps through EntryClickListener
 * toggle rows instead. Selected positions are kept in a SparseBooleanArray keyed by list position,
 * and binding shows them as the row's activated state. The delete action removes the selected
 * pairs from the list and the history database, ends the mode, and asks the hosting
 * HistoryActivity to update its count.
 */
package obvazo.translator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import obvazo.all.R;
import obvazo.translator.database.HistoryDatabase;
import obvazo.translator.classes.TranslationPair;
import obvazo.translator.language.AppPrefs;
import obvazo.translator.ui.HistoryActivity;

import java.util.ArrayList;
import java.util.List;

public class EntryAdapter extends RecyclerView.Adapter
        implements ActionMode.Callback {
    private List items;
    /**
     * Non-null only while the contextual mode runs; both listeners read it to choose between
     * selecting a row and opening it, and the long-click listener sets it.
     */
    ActionMode actionMode;
    Context context;
    /**
     * Decides whether the delete action calls deletePermanently or deleteEntries on the history
     * database.
     */
    private boolean permanentDelete;
    /**
     * Keys are adapter positions. Deselecting deletes the key rather than storing false, so size()
     * equals the number of selected rows.
     */
    private SparseBooleanArray selectedItems;

    public EntryAdapter(List items, Context context, boolean permanentDelete) {
        this.items = items;
        this.context = context;
        this.selectedItems = new SparseBooleanArray();
        this.permanentDelete = permanentDelete;
    }

    private void toggleSelection(int pos) {
        if (this.selectedItems.get(pos, false)) {
            this.selectedItems.delete(pos);
        } else {
            this.selectedItems.put(pos, true);
        }
        // Rebinds only this row so that its activated state follows the new selection.
        notifyItemChanged(pos);
    }

    private void clearSelection() {
        this.selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Call this only while actionMode is set, because it writes the mode title. When the last
     * selected row is toggled off, the mode ends; for example, selecting row 3 and tapping it
     * again leaves size 0.
     */
    final void onItemSelected(int pos) {
        toggleSelection(pos);
        // Gives a title such as "2 " followed by the selected_count string.
        String title = getSelectedCount() + " " + this.context.getString(R.string.selected_count);
        this.actionMode.setTitle(title);
        if (this.selectedItems.size() == 0)
            finishActionMode();
    }

    private int getSelectedCount() {
        return this.selectedItems.size();
    }

    /**
     * SparseBooleanArray keeps its keys in ascending order, so selecting rows 5, 1 and 3 returns
     * [1, 3, 5].
     */
    private List<Integer> getSelectedIds() {
        List<Integer> items = new ArrayList<>(this.selectedItems.size());
        for (int i = 0; i < this.selectedItems.size(); i++) {
            items.add(this.selectedItems.keyAt(i));
        }
        return items;
    }

    public EntryViewHolder createEntryViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_item, parent, false);
        return new EntryViewHolder(this, v);
    }

    /**
     * Finishing the mode also leads to onDestroyActionMode. Both paths null the field and clear
     * the selection, which rebinds every row.
     */
    public void finishActionMode() {
        if (this.actionMode != null) {
            this.actionMode.finish();
            this.actionMode = null;
            clearSelection();
        }
    }

    /**
     * Listeners are rebuilt on every bind with the current position, so after the full rebind from
     * clearSelection the positions they capture match the list again.
     */
    public void bindEntry(EntryViewHolder holder, int position) {
        TranslationPair entry = (TranslationPair) this.items.get(position);
        holder.primaryText.setText(entry.getSource().getText());
        holder.secondaryText.setText(entry.getTarget().getText());
        // Shows selection as the view's activated state.
        holder.itemView.setActivated(this.selectedItems.get(position, false));
        holder.itemView.setOnClickListener(new EntryClickListener(this, position, entry));
        holder.itemView.setOnLongClickListener(new EntryLongClickListener(this, position));
    }

    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem actionModeItem) {
        boolean success = true;
        // Returns true only for the delete item, which reports the click as handled; any other id
        // returns false.
        switch (actionModeItem.getItemId()) {
            case R.id.delete:
                List<Integer> selected = getSelectedIds();
                if (selected.size() > 0) {
                    List<TranslationPair> deleted = new ArrayList<>();
                    // Walks the sorted positions from highest to lowest so that each removal
                    // leaves the lower positions still to be removed unchanged. For [1, 3],
                    // removing 3 and then 1 hits the intended rows, whereas removing 1 first would
                    // shift the old row 4 into index 3.
                    for (int n = selected.size() - 1; n >= 0; n--) {
                        // pos is a primitive int, so items.remove(pos) removes by index rather
                        // than searching for an Integer object.
                        int pos = selected.get(n);
                        deleted.add((TranslationPair) this.items.get(pos));
                        this.items.remove(pos);
                    }
                    if (this.permanentDelete) {
                        HistoryDatabase.getInstance(this.context).deletePermanently(deleted);
                    } else {
                        HistoryDatabase.getInstance(this.context).deleteEntries(deleted);
                    }

                    // Ending the mode clears the selection and rebinds all rows against the
                    // shortened list.
                    finishActionMode();
                    AppPrefs.getInstance(this.context).showMessage(this.context.getString(R.string.deleted));
                    ((HistoryActivity) this.context).updateItemCount();
                }
                break;
            default:
                success = false;
        }
        return success;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindEntry((EntryViewHolder) viewHolder, position);
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.menu_entry, menu);
        // Hides the search item of the entry menu while rows are being selected.
        menu.findItem(R.id.action_search_history).setVisible(false);
        return true;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEntryViewHolder(parent, viewType);
    }

    /**
     * Runs however the mode ends, including the back action, so the selection never outlives the
     * mode.
     */
    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        this.actionMode = null;
        clearSelection();
    }

    /**
     * Returning false reports that the menu was left unchanged.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }
}
