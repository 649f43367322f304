package obvazo.translator.ui;

import android.content.DialogInterface;
import android.support.v7.a.ae;

import obvazo.all.R;
import obvazo.translator.language.ColorHelper;

/**
 * Recolors both dialog buttons with the primary color once the dialog is shown; the owning
 * activity supplies the context for the color lookup.
 */
class DialogColorListener implements DialogInterface.OnShowListener {

    final HistoryActivity activity;

    final ae dialog;

    DialogColorListener(HistoryActivity activity, ae dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        int color = ColorHelper.resolveColor(activity.getApplicationContext(), R.color.colorPrimary);
        this.dialog.a(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
        this.dialog.a(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
    }
}
