package android.support.v7.a;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

/**
 * Stand-in for the support library's alert dialog under its shrunk name, handing on to the real
 * android.support.v7.app.AlertDialog: a(int) returns the button of that DialogInterface id.
 */
public class ae {
    private final AlertDialog dialog;

    ae(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public Button a(int whichButton) {
        return dialog.getButton(whichButton);
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
    }

    public void show() {
        dialog.show();
    }
}
