/*
 * Passes search-view text to the activity's list filter on every change and on submit. Submitting
 * also takes focus off the search field.
 */
package obvazo.translator.ui;

import android.support.v7.widget.SearchView;

class OtherQueryListener implements SearchView.OnQueryTextListener {

    final OtherTransActivity activity;

    OtherQueryListener(OtherTransActivity activity) {
        this.activity = activity;
    }

    public void search(String query) {
        activity.filterList(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        search(newText);
        // Returning true marks the event as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        search(query);
        activity.searchView.clearFocus();
        return true;
    }
}
