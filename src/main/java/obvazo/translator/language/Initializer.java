package obvazo.translator.language;

import obvazo.translator.ui.MainActivity;

/**
 * Start-up work of the main screen: the text-to-speech engine is prepared at once, so that the
 * speak buttons work without a delay.
 */
public class Initializer {

    public Initializer(MainActivity activity) {
        TranslationCache.getInstance(activity);
    }
}
