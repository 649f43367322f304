/*
 * Groups a source TextItem and a target TextItem with an integer position.
 */
package obvazo.translator.classes;

public class TranslationPair {
    private int position;
    private TextItem source;
    private TextItem target;

    public TranslationPair(int position, TextItem source, TextItem target) {
        this.position = position;
        this.source = source;
        this.target = target;
    }

    /**
     * Without a position argument, position keeps its default of 0.
     */
    public TranslationPair(TextItem source, TextItem target) {
        this.source = source;
        this.target = target;
    }

    public TextItem getTarget() {
        return target;
    }

    public TextItem getSource() {
        return source;
    }

    public int getPosition() {
        return position;
    }
}
