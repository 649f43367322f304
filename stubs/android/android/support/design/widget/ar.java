package android.support.design.widget;

import android.view.MenuItem;

/**
 * Stand-in for the design library's navigation item listener under its shrunk name: the real
 * NavigationView takes it and hands each selected item to a(item).
 */
public interface ar extends NavigationView.OnNavigationItemSelectedListener {

    boolean a(MenuItem item);

    @Override
    default boolean onNavigationItemSelected(MenuItem item) {
        return a(item);
    }
}
