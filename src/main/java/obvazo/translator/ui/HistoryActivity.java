/*
 * Shows either the history list or the favorites list, depending on the "isHistory" launch extra.
 * Entries are fetched from HistoryDatabase using the sort spinner's current option, the search
 * query and that mode. onCreate binds the views and sets up the spinner. onCreateOptionsMenu
 * inflates the menu, attaches the search listener and only then builds the first adapter, because
 * loadAdapter and updateItemCount depend on views bound earlier. The delete menu item asks for
 * confirmation in a dialog before its listener runs.
 */
package obvazo.translator.ui;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Spinner;
import android.widget.TextView;

import obvazo.all.R;
import obvazo.translator.adapter.EntryAdapter;
import obvazo.translator.adapter.SortSpinnerAdapter;
import obvazo.translator.classes.SortOption;
import obvazo.translator.classes.SortOrder;
import obvazo.translator.database.HistoryDatabase;
import obvazo.translator.language.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {
    private EntryAdapter adapter;
    private MenuItem deleteItem;
    private RecyclerView historyList;
    private MenuItem searchItem;
    SearchView searchView;
    private Spinner sortSpinner;
    private TextView itemCountView;
    /**
     * Starts empty, so the first load passes an empty query string to the database.
     */
    String query;
    /**
     * Defaults to true, so a launch with no extras at all shows history.
     */
    boolean showHistory;

    public HistoryActivity() {
        this.query = "";
        this.showHistory = true;
    }

    /**
     * Builds a new adapter from a fresh database query each time it is called, rather than
     * updating the existing one. The count is refreshed before the list receives the adapter. It
     * needs sortSpinner, itemCountView and historyList, so it can only run after onCreate.
     */
    final void loadAdapter() {
        this.adapter = new EntryAdapter(HistoryDatabase.getInstance(this).query(((SortOption) this.sortSpinner.getSelectedItem()).getOrder(), this.query, this.showHistory), this, this.showHistory);
        updateItemCount();
        this.historyList.setAdapter(this.adapter);
    }

    final void refresh() {
        // The sort spinner's first selection (after a rotation, say) can come before
        // onCreateOptionsMenu has run loadAdapter; there is no adapter, and so no action mode, to
        // finish then.
        if (this.adapter != null) {
            this.adapter.finishActionMode();
        }
    }

    /**
     * List positions are what the saved sort index selects: 0 is name descending, 1 name
     * ascending, 2 date descending and 3 date ascending. Both name entries share one label, and so
     * do both date entries; only the order and the descending flag tell them apart.
     */
    private List buildSortOptions() {
        List options = new ArrayList();
        options.add(new SortOption(getString(R.string.sort_by_name), SortOrder.NameDown, true));
        options.add(new SortOption(getString(R.string.sort_by_name), SortOrder.NameUp, false));
        options.add(new SortOption(getString(R.string.sort_by_date), SortOrder.DateDown, true));
        options.add(new SortOption(getString(R.string.sort_by_date), SortOrder.DateUp, false));
        return options;
    }

    private void setupSearchView() {
        this.searchView = (SearchView) this.searchItem.getActionView();
        this.searchView.setOnQueryTextListener(new HistoryQueryListener(this));
    }

    /**
     * Writes the count followed by the items_count string; three entries give "3 " plus that text.
     */
    public void updateItemCount() {
        this.itemCountView.setText(this.adapter.getItemCount() + " " + getString(R.string.items_count));
        // The delete item exists only after onCreateOptionsMenu; before that, only the count text
        // is set.
        if (this.deleteItem == null) {
            return;
        }
        // Hides delete when the list is empty, so an empty list offers nothing to clear.
        if (this.adapter.getItemCount() > 0) {
            this.deleteItem.setVisible(true);
        } else {
            this.deleteItem.setVisible(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        Toolbar toolbar = findViewById(R.id.toolbarHistory);
        Bundle bundle = getIntent().getExtras();
        // When extras are present but lack "isHistory", Bundle.getBoolean returns false and the
        // favorites view is shown.
        if (bundle != null) {
            this.showHistory = bundle.getBoolean("isHistory");
        }
        if (this.showHistory) {
            toolbar.setLogo(R.drawable.ic_query_builder_white_36dp);
            toolbar.setTitle(getString(R.string.history));
        } else {
            toolbar.setLogo(R.drawable.ic_favorite_white_36dp);
            toolbar.setTitle(getString(R.string.favorites));
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.itemCountView = findViewById(R.id.tvhistItemCount);
        this.historyList = findViewById(R.id.lvHistory);
        this.sortSpinner = findViewById(R.id.spHistorySort);
        this.sortSpinner.setAdapter(new SortSpinnerAdapter(this, buildSortOptions()));
        // Restores the saved sort position before the listener is attached.
        this.sortSpinner.setSelection(AppSettings.getInstance(this).getSortIndex());
        this.sortSpinner.setOnItemSelectedListener(new HistorySpinnerListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.historyList.setLayoutManager(layoutManager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_entry, menu);
        this.deleteItem = menu.findItem(R.id.delete);
        this.searchItem = menu.findItem(R.id.action_search_history);
        setupSearchView();
        // Runs after setupSearchView, so the search listener is attached by the time the first
        // list is shown.
        loadAdapter();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true only for the home button; every other item takes the result of the superclass
        // call.
        boolean result = true;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else {
            if (id == R.id.delete) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.clear_data));
                // Clearing happens in ClearHistoryListener, and only if the user confirms.
                builder.setPositiveButton(android.R.string.yes, new ClearHistoryListener(this));
                builder.setNegativeButton(android.R.string.cancel, new DismissDialogListener(this));
                // The dialog is created before the show listener is set, because
                // DialogColorListener is given the dialog instance itself.
                AlertDialog dialog = builder.create();
                dialog.setOnShowListener(new DialogColorListener(this, dialog));
                dialog.show();
            }
            // The delete branch also falls through to here, so the call returns while the dialog
            // is still open.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
