package obvazo.translator.classes;

/**
 * One side of a translation: the text and the code of its language.
 */
public class TextItem {
    private final String text;
    private final String languageCode;

    public TextItem(String text, String languageCode) {
        this.text = text;
        this.languageCode = languageCode;
    }

    public String getText() {
        return text;
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
