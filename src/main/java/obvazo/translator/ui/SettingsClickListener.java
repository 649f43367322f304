/*
 * Restarts the app through the settings activity whenever the view this listener is attached to is
 * clicked.
 */
package obvazo.translator.ui;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.restartApp();
    }
}
