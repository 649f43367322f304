package android.support.v7.a;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's activity base class under its shrunk name: an
 * AppCompatActivity whose a(Toolbar) makes the toolbar the action bar and whose f() returns that
 * action bar, or null when there is none.
 */
public class ag extends AppCompatActivity {

    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public a f() {
        return getSupportActionBar() == null ? null : new a(getSupportActionBar());
    }
}
