/*
 * Holds the in-memory language state of the translation screens. Two Language objects are read
 * once at construction, from the codes AppSettings stores and the lists of SpinnerDataStore. A
 * direction flag is toggled by swapLanguages without touching those objects. getLanguageCode
 * combines a side with the direction to pick the input or output language, and the speech methods
 * build on it. The setters change memory only and do not write to AppSettings. The static helpers
 * wrap clipboard, keyboard and per-activity preference calls.
 */
package obvazo.translator.language;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import obvazo.translator.classes.Language;

/**
 * The current pair of languages, loaded from the codes AppSettings stores, and the direction
 * between them (0 source to target, 1 the other way), with the clipboard, keyboard and toast
 * helpers of the screens.
 */
public class AppPrefs {
    private static final String QUERY = "query";
    /**
     * One instance per application context; its state lasts only as long as the process.
     */
    private static AppPrefs instance;
    private final Context context;
    private Language sourceLanguage;
    private Language targetLanguage;
    /**
     * Holds 0 or 1. It starts at 0 on every new instance, so a rebuilt instance forgets a swap.
     */
    private int direction;

    private AppPrefs(Context context) {
        this.context = context;
        SpinnerDataStore languages = SpinnerDataStore.getInstance(context);
        // When no code is stored, AppSettings supplies "en" for the source and "es" for the
        // target.
        this.sourceLanguage = languages.findLanguage(AppSettings.getInstance(context).getSourceLanguage());
        this.targetLanguage = languages.findLanguage(AppSettings.getInstance(context).getTargetLanguage());
    }

    public static AppPrefs getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppPrefs(context.getApplicationContext());
        }
        return instance;
    }

    public static AppPrefs getLanguageSettings(Context context) {
        return getInstance(context);
    }

    public int getDirection() {
        return direction;
    }

    public int getLanguageOrder() {
        return getDirection();
    }

    public void swapLanguages() {
        // Only the flag flips; source and target stay in place, and getLanguageCode reads them
        // crosswise.
        direction = direction == 0 ? 1 : 0;
    }

    public Language getSourceLanguage() {
        return sourceLanguage;
    }

    public Language getTargetLanguage() {
        return targetLanguage;
    }

    public void setSourceLanguage(Language language) {
        this.sourceLanguage = language;
    }

    public void setTargetLanguage(Language language) {
        this.targetLanguage = language;
    }

    /**
     * Side 0 is the input and 1 the output under the current direction.
     */
    public String getLanguageCode(int side) {
        // With direction 0, side 0 gives the source code and side 1 the target. After a swap
        // (direction 1), side 0 gives the target; for an en/es pair the input then becomes "es".
        return ((side == 0) == (direction == 0) ? sourceLanguage : targetLanguage).getCode();
    }

    public String getSpeechLanguage() {
        // The recogniser listens in the language of the input side.
        return getLanguageCode(0);
    }

    public boolean isSpeechAvailable(int side) {
        // Checks the code of that side, under the current direction, against LanguageRegistry.
        return LanguageRegistry.getInstance().isSupported(getLanguageCode(side));
    }

    public String getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // An empty clipboard yields an empty string rather than null.
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item is used. coerceToText turns a non-text item, such as a URI, into
        // text.
        return clip.getItemAt(0).coerceToText(context).toString();
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is given no label.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public static void hideKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Stores the query being translated.
     */
    public static void saveInput(Activity activity, EditText editText) {
        // getPreferences is private to the activity's class, so only the same activity can read
        // the query back, under the "query" key, through persistInput.
        activity.getPreferences(Context.MODE_PRIVATE).edit().putString(QUERY, editText.getText().toString()).apply();
    }

    /**
     * Puts the stored query back into the field.
     */
    public static void persistInput(Activity activity, EditText editText) {
        // Falls back to an empty field when nothing was saved.
        editText.setText(activity.getPreferences(Context.MODE_PRIVATE).getString(QUERY, ""));
    }
}
