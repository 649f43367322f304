/*
 * Each constant carries an ORDER BY clause, ascending or descending, over either the id column or
 * the text1 column.
 */
package obvazo.translator.classes;

public enum SortOrder {
    DateUp("Order by id "),
    DateDown("Order by id DESC"),
    NameUp("Order by text1"),
    NameDown("Order by text1 DESC");

    private final String orderClause;

    private SortOrder(String orderClause) {
        this.orderClause = orderClause;
    }

    public String getOrderClause() {
        return orderClause;
    }
}
