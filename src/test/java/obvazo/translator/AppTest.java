/*
 * Base for the Robolectric screen tests. One translation service per test class runs from the
 * first test to the last. Each test starts MainActivity only after pointing the
 * "translator.primary" and "translator.fallback" system properties at that service. The helpers
 * then drive the screen like a user, by typing, clicking and picking drawer items, and they wait
 * on the progress bar so that assertions see finished translations.
 */
package obvazo.translator;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import obvazo.all.R;
import obvazo.translator.ui.MainActivity;
import translation.TranslationService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in translation service for a test class and the app's main screen as Android
 * would, through its launcher intent.
 */
public abstract class AppTest {
    protected static TranslationService service;
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    @BeforeClass
    public static void startService() throws Exception {
        // Created once per test class; start reads its address.
        service = new TranslationService();
    }

    @AfterClass
    public static void stopService() throws Exception {
        service.stop();
    }

    @After
    public void resetAddresses() {
        // Cleared after every test because some tests overwrite an address mid-test, as the
        // fallback test does for the primary; clearing keeps that from leaking into the next test.
        System.clearProperty("translator.primary");
        System.clearProperty("translator.fallback");
    }

    protected static Intent launchIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("obvazo.all");
    }

    protected MainActivity start(Intent intent) throws Exception {
        // Set before the activity is built, since the screen can translate during setup, as it
        // does for shared text.
        System.setProperty("translator.primary", service.getAddress());
        System.setProperty("translator.fallback", service.getAddress());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        Thread.sleep(50);
        awaitTranslation();
        return main;
    }

    /** Lets the UI thread run until no translation is under way. */
    protected void awaitTranslation() throws Exception {
        idle();
        // Polls up to 200 times at 20 ms, about four seconds, then returns even if the bar still
        // shows and leaves the assertions to fail.
        for (int i = 0; i < 200 && main.findViewById(R.id.progressBar1).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    protected static void idle() {
        // Runs every task queued on Robolectric's main looper, so posted UI updates are applied.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void type(String text) {
        ((TextView) main.findViewById(R.id.etInput)).setText(text);
    }

    protected void click(int id) throws Exception {
        // performClick runs the listener synchronously; the wait then covers any translation the
        // click starts.
        main.findViewById(id).performClick();
        awaitTranslation();
    }

    /** Types the text and translates it through the search button. */
    protected void translate(String text) throws Exception {
        type(text);
        click(R.id.btnSearch);
    }

    /** Picks an item of the main screen's drawer. */
    protected void pick(int itemId) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
    }

    protected String input() {
        return ((TextView) main.findViewById(R.id.etInput)).getText().toString();
    }

    protected String output() {
        return ((TextView) main.findViewById(R.id.tvOutput)).getText().toString();
    }

    protected boolean shown(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
