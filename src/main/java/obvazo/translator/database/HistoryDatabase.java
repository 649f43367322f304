/*
 * Stores translation pairs in two SQLite tables with identical columns, history and favourites,
 * through one helper per application context. Inserts copy a pair's two TextItems into the text
 * and language columns. query rebuilds pairs from rows, putting the row id where the pair keeps
 * its position. The delete methods match rows by that same value, so a pair passed to them removes
 * the row whose id equals its position. The schema is version 1 and is built in onCreate.
 */
package obvazo.translator.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import obvazo.translator.classes.SortOrder;
import obvazo.translator.classes.TextItem;
import obvazo.translator.classes.TranslationPair;

/**
 * The history and favourites tables, of one shape: id in insertion order, the source text and
 * its language, the translation and its language. A pair read back holds its row id as position.
 */
public class HistoryDatabase extends SQLiteOpenHelper {
    private static final String HISTORY = "history";
    private static final String FAVORITES = "favorites";
    /**
     * A cached helper shared by every caller that passes the same application context.
     */
    private static HistoryDatabase instance;
    private final Context context;

    private HistoryDatabase(Context context) {
        super(context, "history.db", null, 1);
        this.context = context;
    }

    public static HistoryDatabase getInstance(Context context) {
        // Compares by identity against the stored application context. An Activity passed in is
        // reduced to its application context, so the helper never holds a screen.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new HistoryDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables get the same columns. AUTOINCREMENT never reuses a deleted row's id, so id
        // order stays insertion order even after deletions.
        for (String table : new String[] {HISTORY, FAVORITES}) {
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, text1 TEXT, lang1 TEXT, text2 TEXT, lang2 TEXT)");
        }
    }

    /**
     * Empty: the constructor fixes the version at 1, so there is no upgrade to run.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void insert(String table, TranslationPair pair) {
        ContentValues values = new ContentValues();
        values.put("text1", pair.getSource().getText());
        values.put("lang1", pair.getSource().getLanguageCode());
        values.put("text2", pair.getTarget().getText());
        values.put("lang2", pair.getTarget().getLanguageCode());
        // The row id that insert returns is not kept; the pair passed in keeps whatever position
        // it had.
        getWritableDatabase().insert(table, null, values);
    }

    public void addToHistory(TranslationPair pair) {
        insert(HISTORY, pair);
    }

    public void addToFavorites(TranslationPair pair) {
        insert(FAVORITES, pair);
    }

    /**
     * The pairs of one table whose source or translation contains the search text (all of them for
     * an empty one), in the order of the SortOrder's clause.
     */
    public List<TranslationPair> query(SortOrder order, String search, boolean history) {
        List<TranslationPair> pairs = new ArrayList<>();
        // Wraps the search in % wildcards, so an empty search becomes "%%" and matches every
        // non-null text. A % or _ inside the search also acts as a wildcard.
        String like = "%" + search + "%";
        // The table name and the order clause are concatenated into the SQL, while the search is
        // bound twice as a parameter. The clause is appended after the WHERE, so it must be valid
        // SQL in that place.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, text1, lang1, text2, lang2 FROM " + (history ? HISTORY : FAVORITES)
                + " WHERE text1 LIKE ? OR text2 LIKE ? " + order.getOrderClause(), new String[] {like, like});
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the SELECT list: 0 is the id, used as the position; 1 and
                // 2 are the source; 3 and 4 are the target.
                pairs.add(new TranslationPair(cursor.getInt(0), new TextItem(cursor.getString(1), cursor.getString(2)),
                        new TextItem(cursor.getString(3), cursor.getString(4))));
            }
        } finally {
            // Closing in finally frees the cursor even when reading a row throws.
            cursor.close();
        }
        return pairs;
    }

    public void clearHistory() {
        getWritableDatabase().delete(HISTORY, null, null);
    }

    public void clearFavorites() {
        getWritableDatabase().delete(FAVORITES, null, null);
    }

    private void delete(String table, List<TranslationPair> pairs) {
        for (TranslationPair pair : pairs) {
            // Runs one DELETE per pair, each matching the id that query stored as the pair's
            // position. A position with no row deletes nothing.
            getWritableDatabase().delete(table, "id = ?", new String[] {String.valueOf(pair.getPosition())});
        }
    }

    /**
     * Removes the given pairs from the history table only; deleteEntries does the same for
     * favourites.
     */
    public void deletePermanently(List<TranslationPair> pairs) {
        delete(HISTORY, pairs);
    }

    public void deleteEntries(List<TranslationPair> pairs) {
        delete(FAVORITES, pairs);
    }
}
