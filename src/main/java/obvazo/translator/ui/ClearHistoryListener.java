/*
 * Clears either the saved history or the saved favorites when the dialog's button is pressed, then
 * reloads the list of the HistoryActivity it was built with and closes the dialog.
 */
package obvazo.translator.ui;

import android.content.DialogInterface;

import obvazo.translator.database.HistoryDatabase;

class ClearHistoryListener implements DialogInterface.OnClickListener {
    final HistoryActivity activity;

    ClearHistoryListener(HistoryActivity act)
    {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The activity's showHistory flag decides which table is emptied: true empties history,
        // false empties favorites.
        if(activity.showHistory)
        {
            HistoryDatabase.getInstance(activity.getApplicationContext()).clearHistory();
        }
        else
        {
            HistoryDatabase.getInstance(activity.getApplicationContext()).clearFavorites();
        }
        // Reload after clearing so the list on screen no longer shows the removed entries.
        activity.loadAdapter();
        dialog.dismiss();
    }
}
