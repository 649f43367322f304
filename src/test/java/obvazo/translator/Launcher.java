/*
 * Runs MainActivity once under Robolectric with a fresh translation service and prints what the
 * screen ends up showing: the input, the output and which result buttons are visible. A "text"
 * system property turns the start into an ACTION_SEND share aimed at the launcher's component;
 * otherwise the plain launcher intent is used. At the end the activity is shut down first, then
 * the service.
 */
package obvazo.translator;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import obvazo.all.R;
import obvazo.translator.ui.MainActivity;
import translation.TranslationService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric (not a test: the plain test run leaves it out):
 * mvn test -Dtest=Launcher [-Dtext="hello world"]. With text the app gets it as a shared
 * text/plain; without, it opens as from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        TranslationService service = new TranslationService();
        // Both addresses point at the same service, so a fallback request reaches it too.
        System.setProperty("translator.primary", service.getAddress());
        System.setProperty("translator.fallback", service.getAddress());
        Intent launch = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("obvazo.all");
        String text = System.getProperty("text");
        Intent intent = text == null ? launch
                : new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text).setComponent(launch.getComponent());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        // Waits at most 100 × 50 ms, five seconds, for the progress bar to go. It idles the looper
        // after each sleep so that posted results land.
        for (int i = 0; i < 100 && activity.findViewById(R.id.progressBar1).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(activity.getMainLooper()).idle();
        }
        System.out.println("input:  " + ((TextView) activity.findViewById(R.id.etInput)).getText());
        System.out.println("output: " + ((TextView) activity.findViewById(R.id.tvOutput)).getText());
        StringBuilder shown = new StringBuilder();
        // getResourceEntryName prints each visible button by its id name, such as "btnCopy".
        for (int id : new int[] {R.id.btnShare, R.id.btnCopy, R.id.btnAddToFavorites, R.id.btnToSpeach1, R.id.btnToSpeach2}) {
            if (activity.findViewById(id).getVisibility() == View.VISIBLE) {
                shown.append(' ').append(activity.getResources().getResourceEntryName(id));
            }
        }
        System.out.println("result buttons shown:" + shown);
        // Drives the activity through its normal shutdown order before the service is stopped.
        controller.pause().stop().destroy();
        service.stop();
    }
}
