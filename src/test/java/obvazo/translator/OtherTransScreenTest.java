/*
 * Checks the other-translators screen: it opens with a toolbar logo and an up button, a submitted
 * search over its list leaves zero rows, and pressing up finishes the activity.
 */
package obvazo.translator;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import obvazo.all.R;
import obvazo.translator.ui.OtherTransActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherTransScreenTest {

    @Test
    public void opensWithToolbarFiltersItsEmptyListAndUpCloses() {
        OtherTransActivity screen = Robolectric.buildActivity(OtherTransActivity.class).setup().get();
        // Runs whatever setup posted to the main looper, so the toolbar and its menu are in place
        // before the test reads them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getLogo());
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        RecyclerView list = screen.findViewById(R.id.lvTransList);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("hello", true);
        // The list holds nothing here, so a submitted query must still give zero rows rather than
        // fail.
        assertEquals(0, list.getAdapter().getItemCount());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
