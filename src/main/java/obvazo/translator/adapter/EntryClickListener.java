/*
 * Handles a tap on an entry row. While the adapter's action mode is active, it toggles the row's
 * selection. Otherwise it opens MainActivity with the entry's source and target texts in the
 * extras "text1" and "text2", then finishes the current activity.
 */
package obvazo.translator.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import obvazo.translator.classes.TranslationPair;
import obvazo.translator.ui.MainActivity;

class EntryClickListener implements View.OnClickListener {
    final EntryAdapter adapter;
    final int position;
    final TranslationPair entry;

    EntryClickListener(EntryAdapter adapter, int position, TranslationPair entry) {
        this.adapter = adapter;
        this.position = position;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.actionMode != null) {
            this.adapter.onItemSelected(this.position);
            return;
        }
        Intent intent = new Intent(adapter.context, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP brings that instance forward and
        // closes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("text1", entry.getSource().getText());
        intent.putExtra("text2", entry.getTarget().getText());
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).finish();
    }
}
