/*
 * Pairs a display label with a SortOrder and a descending flag; the flag is passed in separately
 * and is not derived from the order.
 */
package obvazo.translator.classes;

public class SortOption {
    private String label;
    private SortOrder order;
    private boolean descending;

    public SortOption(String label, SortOrder order, boolean descending) {
        this.label = label;
        this.order = order;
        this.descending = descending;
    }

    public String getLabel() {
        return label;
    }

    public boolean isDescending() {
        return descending;
    }

    public SortOrder getOrder() {
        return order;
    }
}
