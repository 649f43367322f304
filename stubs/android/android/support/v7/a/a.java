package android.support.v7.a;

import android.support.v7.app.ActionBar;

/**
 * Stand-in for the support library's action bar under its shrunk name, handing on to the real
 * android.support.v7.app.ActionBar: a(boolean) shows the up button.
 */
public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(boolean showUp) {
        actionBar.setDisplayHomeAsUpEnabled(showUp);
    }
}
