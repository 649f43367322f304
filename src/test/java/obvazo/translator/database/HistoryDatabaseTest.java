/*
 * Exercises the history/favourites database on its own. Each test starts from three history rows
 * and two favourite rows. A query takes a sort order, a search string and a flag (true for
 * history, false for favourites). The tests show that search, sorting and deletion each act on one
 * table only.
 */
package obvazo.translator.database;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import obvazo.translator.classes.SortOrder;
import obvazo.translator.classes.TextItem;
import obvazo.translator.classes.TranslationPair;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HistoryDatabaseTest {
    private HistoryDatabase database;

    private static TranslationPair pair(String text1, String text2) {
        return new TranslationPair(new TextItem(text1, "en"), new TextItem(text2, "es"));
    }

    private List<String> sources(SortOrder order, String search, boolean history) {
        List<String> texts = new ArrayList<>();
        for (TranslationPair pair : database.query(order, search, history)) {
            texts.add(pair.getSource().getText());
        }
        return texts;
    }

    @Before
    public void fill() {
        database = HistoryDatabase.getInstance(RuntimeEnvironment.getApplication());
        database.addToHistory(pair("water", "agua"));
        database.addToHistory(pair("cat", "gato"));
        database.addToHistory(pair("book", "libro"));
        database.addToFavorites(pair("cat", "gato"));
        database.addToFavorites(pair("water", "agua"));
    }

    @Test
    public void searchMatchesEitherTextOfOneTableOnly() {
        // "AT" matches both cat and water, so the search ignores case. DateUp keeps favourite
        // insertion order: cat, then water.
        assertEquals(List.of("cat", "water"), sources(SortOrder.DateUp, "AT", false));
        assertEquals(List.of("book"), sources(SortOrder.DateUp, "libr", true));
        // "libr" only matches book's translation, and book is in the history but not the
        // favourites.
        assertEquals(List.of(), sources(SortOrder.DateUp, "libr", false));
    }

    @Test
    public void ordersByNameOrInsertion() {
        // With history inserted as water, cat, book, DateUp gives insertion order, DateDown the
        // reverse, NameUp alphabetical order and NameDown reverse alphabetical order.
        assertEquals(List.of("water", "cat", "book"), sources(SortOrder.DateUp, "", true));
        assertEquals(List.of("book", "cat", "water"), sources(SortOrder.DateDown, "", true));
        assertEquals(List.of("book", "cat", "water"), sources(SortOrder.NameUp, "", true));
        assertEquals(List.of("water", "cat", "book"), sources(SortOrder.NameDown, "", true));
    }

    @Test
    public void deletesOnlyTheGivenRowsOfOneTable() {
        List<TranslationPair> cats = database.query(SortOrder.DateUp, "cat", true);
        // Deletes cat from the history only; the favourites still hold cat and water.
        database.deletePermanently(cats);
        assertEquals(List.of("water", "book"), sources(SortOrder.DateUp, "", true));
        assertEquals(List.of("cat", "water"), sources(SortOrder.DateUp, "", false));

        // Rows from a favourites query are removed from the favourites, while water stays in the
        // history.
        database.deleteEntries(database.query(SortOrder.DateUp, "water", false));
        assertEquals(List.of("cat"), sources(SortOrder.DateUp, "", false));
        assertEquals(List.of("water", "book"), sources(SortOrder.DateUp, "", true));

        database.clearFavorites();
        assertEquals(List.of(), sources(SortOrder.DateUp, "", false));
        // Clearing the favourites leaves both remaining history rows.
        assertEquals(2, sources(SortOrder.DateUp, "", true).size());
        database.clearHistory();
        assertEquals(List.of(), sources(SortOrder.DateUp, "", true));
    }
}
