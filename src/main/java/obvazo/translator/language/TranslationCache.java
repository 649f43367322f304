/*
 * Wraps one TextToSpeech engine, created without an init listener and shared per application
 * context. The engine initialises asynchronously and can speak only once that has finished.
 */
package obvazo.translator.language;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * The app's text-to-speech engine.
 */
public class TranslationCache {
    private static TranslationCache instance;
    private final Context context;
    private final TextToSpeech textToSpeech;

    private TranslationCache(Context context) {
        this.context = context;
        this.textToSpeech = new TextToSpeech(context, null);
    }

    public static TranslationCache getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TranslationCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Speaks the text in the language of that code, replacing whatever is being spoken.
     */
    public void speak(String text, String code) {
        // new Locale(code) carries only a language, no country; for example "es" gives plain
        // Spanish.
        textToSpeech.setLanguage(new Locale(code));
        // QUEUE_FLUSH drops anything queued, so a second tap restarts speech with the new text.
        // This four-argument speak needs API 21.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    public void stop() {
        textToSpeech.stop();
    }
}
