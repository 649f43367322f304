package android.support.v7.a;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Stand-in for the support library's alert dialog builder under its shrunk name, handing on to the
 * real android.support.v7.app.AlertDialog.Builder.
 */
public class af {
    private final AlertDialog.Builder builder;

    public af(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public af a(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public af a(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public af b(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    public ae b() {
        return new ae(builder.create());
    }
}
