package app.activity;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import model.MenuData;
import welbemex.kurogo.views.Toolbar;
import androidx.appcompat.app.ActionBarDrawerToggle;

public final class NavigationDrawerToggle extends ActionBarDrawerToggle {

    /**
     * The activity whose options menu is refreshed by the overrides below.
     */
    public final NavigationActivity owner;

    /**
     * Constructs a configurable drawer toggle.
     *
     * @param owner           The activity whose options menu is refreshed by the toggle.
     * @param activity        Parent context
     * @param drawerLayout    The {@link DrawerLayout} to link to the given {@code toolbar}
     * @param toolbar         Toolbar to serve as an action bar / action mode (our Toolbar)
     * @param openDrawerRef    The resource reference to use as a content description for the
     *                        navigation drawer open action
     * @param closeDrawerRef   The resource reference to use as a content description for the
     *                        navigation drawer close action
     */
    public NavigationDrawerToggle(NavigationActivity owner, Activity activity, DrawerLayout drawerLayout,
            Toolbar toolbar, int openDrawerRef, int closeDrawerRef) {
        super(activity, drawerLayout, toolbar, openDrawerRef, closeDrawerRef);
        this.owner = owner;
    }

    @Override
    public void onDrawerOpened(View drawerView)
    {
        super.onDrawerOpened(drawerView);
        // Without navigation menu data, MenuLoadTask loads it instead of refreshing the options
        // menu now.
        if (MenuData.getNavigationMenu() == null ) {
            // menu data may not be ready so we will need to load it
            new NavigationActivity.MenuLoadTask().execute();
        } else {
            owner.supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView)
    {
        super.onDrawerClosed(drawerView);
        // Here the options menu is always refreshed, with no menu-data check.
        owner.supportInvalidateOptionsMenu();
    }
}
