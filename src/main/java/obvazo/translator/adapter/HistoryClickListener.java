/*
 * Handles a tap on one history row: starts the main screen with the entry's text and translation
 * as the "text1" and "text2" extras, then finishes the screen that the adapter's context belongs
 * to.
 */
package obvazo.translator.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import obvazo.translator.classes.HistoryEntry;
import obvazo.translator.ui.MainActivity;

class HistoryClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final HistoryEntry entry;

    HistoryClickListener(HistoryAdapter adapter, HistoryEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // Reopens the main screen with the entry's text and translation, as EntryClickListener does.
        Intent intent = new Intent(adapter.context, MainActivity.class);
        // CLEAR_TOP removes the screens above an existing main screen in the task rather than
        // stacking a new one. The cast on the last line needs the context to be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("text1", entry.getText());
        intent.putExtra("text2", entry.getTranslation());
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).finish();
    }
}
