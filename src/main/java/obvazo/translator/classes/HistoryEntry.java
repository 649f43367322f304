/*
 * Holds a source text and its translation behind read-only getters.
 */
package obvazo.translator.classes;

public class HistoryEntry {
    private String text;
    private String translation;

    public String getText() {
        return text;
    }

    public String getTranslation() {
        return translation;
    }
}
