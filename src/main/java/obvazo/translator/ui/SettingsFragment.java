/*
 * Shows the preference screen inflated from the pref XML resource when the fragment is created.
 */
package obvazo.translator.ui;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import obvazo.all.R;

public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref);
    }
}
