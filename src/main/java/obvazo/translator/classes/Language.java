/*
 * Describes one language by code and display name, with a featured flag fixed at construction and
 * a selected flag that callers can toggle afterwards.
 */
package obvazo.translator.classes;

public class Language {
    private boolean selected;
    private final String name;
    private final String code;
    private boolean featured;

    /**
     * The two-argument form leaves featured at false.
     */
    public Language(String code, String name) {
        this.name = name;
        this.code = code;
    }

    public Language(String code, String name, boolean isFeatured) {
        this.code = code;
        this.name = name;
        this.featured = isFeatured;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isFeatured() {
        return featured;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
