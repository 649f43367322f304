/*
 * Feeds search-view text into the history screen. Each change or submit stores the query on the
 * activity and reloads its adapter, and a submit also takes focus off the search field.
 */
package obvazo.translator.ui;

import android.support.v7.widget.SearchView;

class HistoryQueryListener implements SearchView.OnQueryTextListener {

    final HistoryActivity activity;

    HistoryQueryListener(HistoryActivity activity) {
        this.activity = activity;
    }

    public void applyQuery(String query) {
        activity.query = query;
        activity.loadAdapter();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        applyQuery(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        applyQuery(query);
        activity.searchView.clearFocus();
        return true;
    }
}
