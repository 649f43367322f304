package android.support.v7.a;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

/**
 * Stand-in for the support library's drawer toggle under its shrunk name: a() puts the toolbar's
 * navigation button in place, which opens the start drawer and closes it again; as the drawer's
 * listener it keeps the button's arrow and description in step.
 */
public class e implements DrawerLayout.DrawerListener, View.OnClickListener {
    private final DrawerLayout drawer;
    private final Toolbar toolbar;
    private final DrawerArrowDrawable arrow;
    private final int openDescription;
    private final int closeDescription;

    public e(Activity activity, DrawerLayout drawer, Toolbar toolbar, int openDescription, int closeDescription) {
        this.drawer = drawer;
        this.toolbar = toolbar;
        this.arrow = new DrawerArrowDrawable(toolbar.getContext());
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
    }

    public void a() {
        boolean open = drawer.f(Gravity.START);
        arrow.setProgress(open ? 1f : 0f);
        toolbar.setNavigationIcon(arrow);
        toolbar.setNavigationContentDescription(open ? closeDescription : openDescription);
        toolbar.setNavigationOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (drawer.f(Gravity.START)) {
            drawer.e(Gravity.START);
        } else {
            drawer.openDrawer(Gravity.START);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        a();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        a();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
