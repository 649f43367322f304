/*
 * Dialog button handler that only closes the dialog; the HistoryActivity it keeps is never read
 * here.
 */
package obvazo.translator.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final HistoryActivity activity;

    DismissDialogListener(HistoryActivity act)
    {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
