package obvazo.translator.language;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obvazo.all.R;
import obvazo.translator.classes.Language;

/**
 * The languages of the toolbar spinners, from the string arrays of codes and names.
 */
public class SpinnerDataStore {
    private static SpinnerDataStore instance;
    private final Context context;
    private final String[] codes;
    private final String[] names;

    private SpinnerDataStore(Context context) {
        this.context = context;
        this.codes = context.getResources().getStringArray(R.array.language_codes);
        this.names = context.getResources().getStringArray(R.array.language_names);
    }

    public static SpinnerDataStore getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SpinnerDataStore(context.getApplicationContext());
        }
        return instance;
    }

    Language findLanguage(String code) {
        return new Language(code, names[Arrays.asList(codes).indexOf(code)]);
    }

    /**
     * Spinner 0 is the source side and 1 the target side: that side's chosen language comes
     * first, featured, then the whole list by name.
     */
    public List<Language> getLanguages(int spinnerIndex) {
        AppPrefs prefs = AppPrefs.getInstance(context);
        Language chosen = spinnerIndex == 0 ? prefs.getSourceLanguage() : prefs.getTargetLanguage();
        List<Language> languages = new ArrayList<>();
        languages.add(new Language(chosen.getCode(), chosen.getName(), true));
        for (int i = 0; i < codes.length; i++) {
            languages.add(new Language(codes[i], names[i]));
        }
        return languages;
    }
}
