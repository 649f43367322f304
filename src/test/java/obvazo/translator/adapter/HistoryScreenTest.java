/*
 * Drives the history screen through the main screen. Each test first translates words on the main
 * screen, then opens the history or favourites list with the intent the drawer really sends. It
 * then checks the rows as laid out, the item count, the sort spinner, the search, clearing,
 * multi-select deletion, and tapping a row to go back. The database is read directly to confirm
 * that an action touched only one table.
 */
package obvazo.translator.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import obvazo.all.R;
import obvazo.translator.AppTest;
import obvazo.translator.classes.SortOrder;
import obvazo.translator.database.HistoryDatabase;
import obvazo.translator.ui.HistoryActivity;
import obvazo.translator.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest extends AppTest {
    private ActivityController<HistoryActivity> history;
    private HistoryActivity screen;

    /** Translates each word on the main screen, adding it to the favourites too when asked. */
    private void translate(boolean favourite, String... words) throws Exception {
        // The main screen is started once, so every word lands in the same history.
        start(launchIntent());
        for (String word : words) {
            translate(word);
            if (favourite) {
                click(R.id.btnAddToFavorites);
            }
        }
    }

    /** Opens the history (or favourites) screen as the main screen's drawer starts it. */
    private void open(int navItem) {
        pick(navItem);
        // The drawer starts the list screen for a result, and its intent says whether history or
        // favourites is shown, so the same intent is replayed here.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        history = Robolectric.buildActivity(HistoryActivity.class, intent).setup();
        screen = history.get();
        idle();
    }

    private RecyclerView list() {
        return screen.findViewById(R.id.lvHistory);
    }

    private List<String> rows() {
        idle();
        // A RecyclerView only creates child views after it is measured and laid out. The
        // 4000-pixel height lets every row in these tests become a child, so child index matches
        // list position.
        list().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list().layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            rows.add(((TextView) list().getChildAt(i).findViewById(R.id.tvText1)).getText().toString());
        }
        return rows;
    }

    private View row(int position) {
        // Lays the list out first, because the children exist only after layout.
        rows();
        return list().getChildAt(position);
    }

    private String count() {
        return ((TextView) screen.findViewById(R.id.tvhistItemCount)).getText().toString();
    }

    private Menu menu() {
        return ((Toolbar) screen.findViewById(R.id.toolbarHistory)).getMenu();
    }

    private boolean deleteShown() {
        return menu().findItem(R.id.delete).isVisible();
    }

    private void sort(int position) {
        ((Spinner) screen.findViewById(R.id.spHistorySort)).setSelection(position);
        idle();
    }

    @Test
    public void listsSortsAndSearchesTheHistory() throws Exception {
        translate(false, "hello", "world", "good");
        open(R.id.nav_hist);
        assertEquals("3 items", count());
        assertTrue(deleteShown());
        // Words were translated as hello, world, good. Spinner position 0 lists them in reverse
        // alphabetical order, 1 alphabetically, 2 newest first and 3 oldest first.
        assertEquals(List.of("world", "hello", "good"), rows());
        sort(1);
        assertEquals(List.of("good", "hello", "world"), rows());
        sort(2);
        assertEquals(List.of("good", "world", "hello"), rows());
        sort(3);
        assertEquals(List.of("hello", "world", "good"), rows());

        // Reopening keeps the last chosen sort (position 3), so the choice outlives the screen.
        open(R.id.nav_hist);
        assertEquals(3, ((Spinner) screen.findViewById(R.id.spHistorySort)).getSelectedItemPosition());
        assertEquals(List.of("hello", "world", "good"), rows());
        // Rotation: the restored sort spinner reports its selection before the menu loads the list.
        history.recreate();
        screen = history.get();
        assertEquals(List.of("hello", "world", "good"), rows());
        ((SearchView) menu().findItem(R.id.action_search_history).getActionView()).setQuery("MUND", false);
        assertEquals(List.of("world"), rows());
        assertEquals("1 items", count());

        // Nothing was favourited, so the favourites list is empty and its delete action is hidden.
        open(R.id.nav_fav);
        assertEquals("0 items", count());
        assertFalse(deleteShown());
    }

    @Test
    public void clearAllAsksAndEmptiesOnlyThatList() throws Exception {
        // Passing true adds each word to the favourites as well as to the history.
        translate(true, "cat", "book");
        open(R.id.nav_fav);
        menu().performIdentifierAction(R.id.delete, 0);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int primary = screen.getResources().getColor(R.color.colorPrimary);
        // Both dialog buttons must carry the app's primary colour, not the platform default.
        assertEquals(primary, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        assertEquals(primary, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getCurrentTextColor());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancelling leaves both favourites in place.
        assertEquals("2 items", count());

        menu().performIdentifierAction(R.id.delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0 items", count());
        assertTrue(rows().isEmpty());
        // Clearing the favourites must leave the two history rows untouched.
        assertEquals(2, HistoryDatabase.getInstance(screen).query(SortOrder.DateUp, "", true).size());
    }

    @Test
    public void longPressSelectsAndDeleteRemovesTheSelected() throws Exception {
        translate(false, "hello", "world", "good");
        open(R.id.nav_hist);
        EntryAdapter adapter = (EntryAdapter) list().getAdapter();
        // The long press starts selection with row 0. Tapping row 0 again deselects it, and with
        // nothing selected the action mode ends.
        row(0).performLongClick();
        row(0).performClick();
        assertNull(adapter.actionMode);

        row(0).performLongClick();
        row(1).performClick();
        row(2).performClick();
        // A second tap on row 2 deselects it, so only rows 0 and 1 (world and hello) stay
        // selected.
        row(2).performClick();
        assertTrue(row(0).isActivated() && row(1).isActivated() && !row(2).isActivated());
        assertEquals("2 " + screen.getString(R.string.selected_count), adapter.actionMode.getTitle());
        adapter.actionMode.getMenu().performIdentifierAction(R.id.delete, 0);
        assertEquals(screen.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        assertEquals("1 items", count());
        // Deleting world and hello leaves only good, both on screen and in the history table.
        assertEquals(List.of("good"), rows());
        assertEquals(1, HistoryDatabase.getInstance(screen).query(SortOrder.DateUp, "", true).size());
    }

    @Test
    public void tapReopensTheMainScreenAndUpCloses() throws Exception {
        translate(false, "water");
        open(R.id.nav_hist);
        row(0).performClick();
        Intent reopen = shadowOf(screen).getNextStartedActivity();
        assertTrue(screen.isFinishing());
        // CLEAR_TOP makes the main screen come back to the front instead of stacking a new copy
        // above it.
        assertTrue((reopen.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        main = Robolectric.buildActivity(MainActivity.class, reopen).setup().get();
        assertEquals("water", input());
        // The reopened main screen shows the tapped pair again, source and translation.
        assertEquals("agua", output());

        open(R.id.nav_hist);
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
