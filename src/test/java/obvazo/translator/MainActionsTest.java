/*
 * Checks the main screen's action buttons, drawer and settings round trip against the service
 * AppTest starts. Effects are read through Robolectric shadows: spoken text from the last
 * TextToSpeech, started activities from the shadow activity, toasts and the clipboard. Share and
 * favourite are also tried before any translation, to show that they do nothing on an empty
 * output. The settings test follows the order the app needs: preferences change in
 * SettingsActivity, leaving it starts MainActivity with CLEAR_TOP, and only the restarted screen
 * picks up the text size and the saved query.
 */
package obvazo.translator;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import obvazo.all.R;
import obvazo.translator.classes.SortOrder;
import obvazo.translator.database.HistoryDatabase;
import obvazo.translator.ui.HistoryActivity;
import obvazo.translator.ui.MainActivity;
import obvazo.translator.ui.SettingsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends AppTest for its service, start and click helpers; every test begins from the launcher
 * intent.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActionsTest extends AppTest {

    private ShadowTextToSpeech speech() {
        // Reads from the last TextToSpeech created, so it sees whatever the app's engine was told
        // to speak.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return shadowOf(tts);
    }

    private Intent chosen(Intent chooser) {
        // Share actions are wrapped in a chooser, and the actual send intent is its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }


    @Test
    public void speakButtonsSpeakEachSideAndStop() throws Exception {
        start(launchIntent());
        translate("hello world");
        click(R.id.btnToSpeach1);
        // The spoken text begins with a newline, so the expected value includes it. Side 1 speaks
        // in the input language, "en".
        assertEquals("\nhello world", speech().getLastSpokenText());
        assertEquals("en", speech().getCurrentLanguage().getLanguage());
        click(R.id.btnToSpeach2);
        assertEquals("\nhola mundo", speech().getLastSpokenText());
        // With text present, the paste/remove button clears the fields, and speech stops as well.
        click(R.id.btnPasteRemove);
        assertTrue(speech().isStopped());

        controller.pause().stop().destroy();
        // Reopens the screen with an empty input and a twelve-line output through the text1 and
        // text2 extras.
        start(launchIntent().putExtra("text1", "").putExtra("text2", "1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11\n12"));
        click(R.id.btnToSpeach2);
        assertEquals("\n1\n2\n3\n4\n5\n6\n7\n8\n9\n10", speech().getLastSpokenText());
        controller.pause().stop();
        // Leaving the screen through pause and stop stops speech too.
        assertTrue(speech().isStopped());
    }

    @Test
    public void copyPutsTheOutputOnTheClipboard() throws Exception {
        start(launchIntent());
        translate("water");
        click(R.id.btnCopy);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("agua", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareSendsTheOutputThroughAChooser() throws Exception {
        start(launchIntent());
        click(R.id.btnShare);
        // Share with no translation starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        translate("friend");
        click(R.id.btnShare);
        Intent send = chosen(shadowOf(main).getNextStartedActivity());
        assertEquals("amigo", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", send.getType());
    }

    @Test
    public void favouriteStoresThePairAndToasts() throws Exception {
        start(launchIntent());
        click(R.id.btnAddToFavorites);
        // Before a translation there is no toast either, so nothing was stored.
        assertNull(ShadowToast.getLatestToast());
        translate("cat");
        click(R.id.btnAddToFavorites);
        assertEquals(main.getString(R.string.added), ShadowToast.getTextOfLatestToast());
        // DateUp with an empty search returns the favourites; the first one is the pair just
        // added.
        assertEquals("gato", HistoryDatabase.getInstance(main).query(SortOrder.DateUp, "", false).get(0).getTarget().getText());
    }

    @Test
    public void drawerOpensFromTheToolbarAndBackClosesItFirst() throws Exception {
        start(launchIntent());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The toggle's content description switches between the open and close strings with the
        // drawer's state.
        assertEquals(main.getString(R.string.navigation_drawer_open), toolbar.getNavigationContentDescription());
        findNavigationButton(toolbar).performClick();
        // The drawer's slide advances with drawn frames and looper time, so it is settled before
        // its state is read.
        settle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals(main.getString(R.string.navigation_drawer_close), toolbar.getNavigationContentDescription());
        // The first back closes the drawer and keeps the screen; only the second one finishes it.
        main.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Draws frames until the drawer's slide has run to its end. */
    private void settle() {
        // Sixty frames of 16 ms each advance about one second of animation time, drawn onto a
        // 480×800 bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * Returns the first ImageButton among the toolbar's children, which these tests use as the
     * navigation button; it throws if there is none.
     */
    private static android.view.View findNavigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLinks() throws Exception {
        start(launchIntent());
        pick(R.id.nav_fav);
        // Favourites open HistoryActivity for a result, with isHistory false and request code 2.
        // History opens the same screen with isHistory true.
        ShadowActivity.IntentForResult favourites = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(HistoryActivity.class.getName(), favourites.intent.getComponent().getClassName());
        assertFalse(favourites.intent.getBooleanExtra("isHistory", true));
        assertEquals(2, favourites.requestCode);
        pick(R.id.nav_hist);
        assertTrue(shadowOf(main).getNextStartedActivityForResult().intent.getBooleanExtra("isHistory", false));
        pick(R.id.nav_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pick(R.id.nav_share_app);
        // The share-app text carries a store link containing the app's package id.
        assertTrue(chosen(shadowOf(main).getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT)
                .contains("details?id=obvazo.all"));
        pick(R.id.nav_rate_app);
        assertEquals(Uri.parse("market://details?id=obvazo.all"), shadowOf(main).getNextStartedActivity().getData());
        // Rating opens the market URI and stores rated=true. The drawer is closed after the picks.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("rated", false));
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
    }

    @Test
    public void settingsApplyAfterTheRestartThatLeavingStarts() throws Exception {
        start(launchIntent());
        translate("good morning");
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        // The preference fragment sits in content_frame, and setting values through its
        // preferences writes them to the default shared preferences.
        PreferenceFragment fragment = (PreferenceFragment) settings.get().getFragmentManager().findFragmentById(R.id.content_frame);
        ((ListPreference) fragment.findPreference("text_size")).setValue("26");
        ((CheckBoxPreference) fragment.findPreference("save_query")).setChecked(true);

        // Both back from settings and the toolbar's navigation button start MainActivity with
        // CLEAR_TOP.
        settings.get().onBackPressed();
        Intent restart = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        findNavigationButton(settings.get().findViewById(R.id.toolbar2)).performClick();
        assertEquals(restart.getComponent(), shadowOf(settings.get()).getNextStartedActivity().getComponent());

        // The old screen is destroyed and the restart intent starts a new one, so the new values
        // are read at creation.
        controller.pause().stop().destroy();
        start(restart);
        // Advances the looper clock by 300 ms so that delayed tasks run before the sizes are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // getTextSize returns pixels. The 26 sp setting reads back as 26 here because the test
        // environment's default density scales sp by 1.
        assertEquals(26f, ((TextView) main.findViewById(R.id.etInput)).getTextSize(), 0.01f);
        assertEquals(26f, ((TextView) main.findViewById(R.id.tvOutput)).getTextSize(), 0.01f);
        // With save_query on, the input typed before leaving comes back in the new screen.
        assertEquals("good morning", input());
    }
}
