/*
 * Reads and writes typed settings in the default shared preferences, with one instance per
 * application context. Every write uses apply, so the value is visible to readers at once and
 * written to disk later.
 */
package obvazo.translator.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The stored settings, in the app's default shared preferences: the settings screen's values
 * (keys of R.xml.pref), the chosen languages, the history sort and the rated flag.
 */
public class AppSettings {
    private static final String SOURCE_LANGUAGE = "source_language";
    private static final String TARGET_LANGUAGE = "target_language";
    private static final String SORT_INDEX = "sort_index";
    private static AppSettings instance;
    private final Context context;
    private final SharedPreferences preferences;

    private AppSettings(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppSettings getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppSettings(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Package-private: AppPrefs reads the code once when it is built. "en" applies here when none
     * is stored, and "es" for the target.
     */
    String getSourceLanguage() {
        return preferences.getString(SOURCE_LANGUAGE, "en");
    }

    String getTargetLanguage() {
        return preferences.getString(TARGET_LANGUAGE, "es");
    }

    public void setSourceLanguage(String code) {
        preferences.edit().putString(SOURCE_LANGUAGE, code).apply();
    }

    public void setTargetLanguage(String code) {
        preferences.edit().putString(TARGET_LANGUAGE, code).apply();
    }

    public boolean isSaveQueryEnabled() {
        return preferences.getBoolean("save_query", false);
    }

    /**
     * The text size in sp; the settings screen stores it as a string.
     */
    public int getTextSize() {
        // parseInt throws NumberFormatException if the stored string is not a number; "18" is used
        // when nothing is set.
        return Integer.parseInt(preferences.getString("text_size", "18"));
    }

    public void setRated(boolean rated) {
        preferences.edit().putBoolean("rated", rated).apply();
    }

    public int getSortIndex() {
        return preferences.getInt(SORT_INDEX, 0);
    }

    /**
     * Uses the same "sort_index" key that getSortIndex reads, so the stored spinner position is
     * what comes back, with 0 as the default.
     */
    public void setHistorySpinnerPosition(int position) {
        preferences.edit().putInt(SORT_INDEX, position).apply();
    }
}
