/*
 * Shows a list of HistoryEntry items in a vertical RecyclerView, with a search field in the
 * toolbar menu that narrows it. onCreate builds the list through sortList and displays it
 * unfiltered by calling filterList with an empty string. The search view, set up once the options
 * menu is inflated, sends query text to OtherQueryListener. Each filter pass builds a new
 * HistoryAdapter rather than changing the current one.
 */
package obvazo.translator.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import obvazo.all.R;
import obvazo.translator.adapter.HistoryAdapter;
import obvazo.translator.classes.HistoryEntry;

import java.util.ArrayList;
import java.util.Collections;

public class OtherTransActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ArrayList transList;
    SearchView searchView;
    private MenuItem searchMenuItem;

    /**
     * Keeps the entries whose text contains the query, comparing both in lower case. An empty
     * query matches every entry, because every string contains "". Searching "Go" matches "go to"
     * and "GOOD".
     */
    void filterList(String text)
    {
        ArrayList<HistoryEntry> filtered = new ArrayList<>();
        for(HistoryEntry entry : (ArrayList<HistoryEntry>)transList)
        {
            if(entry.getText().toLowerCase().contains(text.toLowerCase()))
            {
                filtered.add(entry);
            }
        }
        HistoryAdapter adapter = new HistoryAdapter(filtered, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Must run after the menu is inflated, since searchMenuItem is only assigned in
     * onCreateOptionsMenu.
     */
    private void setupSearch()
    {
        searchView = (SearchView)searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(new OtherQueryListener(this));
    }

    private void sortList()
    {
        transList = new ArrayList<>();
        Collections.sort(transList, new LanguageComparator(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_trans);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLogo(R.drawable.ic_shop_white_36dp);
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView = findViewById(R.id.lvTransList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        sortList();
        filterList("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_other_trans, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        setupSearch();
        return true;
    }

    /**
     * The toolbar's up arrow closes this screen; all other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result;
        int id = item.getItemId();
        if(id == android.R.id.home)
        {
            finish();
            result = true;
        }
        else
        {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
