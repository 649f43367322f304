/*
 * Orders history entries by their text using String.compareTo, which is case-sensitive and
 * compares by character code. The raw Comparator casts both arguments, so anything other than a
 * HistoryEntry throws ClassCastException.
 */
package obvazo.translator.ui;

import java.util.Comparator;

import obvazo.translator.classes.HistoryEntry;

class LanguageComparator implements Comparator {

    final OtherTransActivity activity;

    LanguageComparator(OtherTransActivity activity) {
        this.activity = activity;
    }

    public int compareByName(HistoryEntry item1, HistoryEntry item2) {
        return item1.getText().compareTo(item2.getText());
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByName((HistoryEntry) obj1, (HistoryEntry) obj2);
    }
}
