/*
 * On a long press, starts the adapter's contextual action mode and selects the pressed row; if a
 * mode is already running, it only consumes the event.
 */
package obvazo.translator.adapter;

import android.app.Activity;
import android.view.View;

class EntryLongClickListener implements View.OnLongClickListener {
    final EntryAdapter adapter;
    final int position;

    EntryLongClickListener(EntryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.adapter.actionMode == null) {
            // The field must be set before onItemSelected runs, because that method writes the
            // mode title.
            this.adapter.actionMode = ((Activity) this.adapter.context).startActionMode(this.adapter);
            this.adapter.onItemSelected(this.position);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
