/*
 * Hosts SettingsFragment inside a toolbar layout. Leaving by the back key does not finish the
 * activity normally but starts the app's launch intent again, while the toolbar's navigation
 * button is handled by SettingsClickListener.
 */
package obvazo.translator.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import obvazo.all.R;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Builds the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP, which removes activities
     * above an existing instance of that activity in the task, this one included.
     */
    final void restartApp()
    {
        Context context = getBaseContext();
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mStartActivity);
    }

    /**
     * Back is routed entirely to restartApp; super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed()
    {
        restartApp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        toolbar.setLogo(R.drawable.ic_settings_white_36dp);
        toolbar.setNavigationOnClickListener(new SettingsClickListener(this));
        // The fragment replaces whatever is in content_frame.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, new SettingsFragment()).commit();
    }
}
