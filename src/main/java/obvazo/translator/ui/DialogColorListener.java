/*
 * Recolors an alert dialog's buttons once it is shown. Both the negative and positive buttons get
 * the app's primary color, resolved through ColorHelper from the application context.
 */
package obvazo.translator.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import obvazo.all.R;
import obvazo.translator.language.ColorHelper;

class DialogColorListener implements DialogInterface.OnShowListener {

    final HistoryActivity activity;

    final AlertDialog dialog;

    DialogColorListener(HistoryActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Works on the dialog given to the constructor, not on the callback argument.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        int color = ColorHelper.resolveColor(activity.getApplicationContext(), R.color.colorPrimary);
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
    }
}
