package app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import core.KgoUrlLauncher;
import helpers.SiteThemeHelper;
import model.MenuData;
import app.kgourl.KgoUrl;
import timber.log.Timber;
import theme.SiteTheme;

/**
 * Activity launched for result by another app. Going back or running a
 * search returns control to the calling app through the activity result.
 */
public class PluginActivity extends NavigationActivity {

    public static final String TAG = "ra.b0";
    public static final String ORIGINAL_KGOURL_INTENT_KEY = "originalKgoUrl";

    @Override
    public void menuClick(View v) {
        KgoUrlLauncher.open(this, getMenuTagKgoUrl(v));
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_CANCELED with no data when the user backs out.
        setResult(RESULT_CANCELED);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // set background color observer for the site theme
        SiteThemeHelper.siteTheme.observe(this, new BackgroundColorObserver(this));

        // The theme observer is attached before super.onCreate. It only colors the background once
        // backgroundView is set.
        super.onCreate(savedInstanceState);

        // register for menu data updates and apply the current menus
        ArrayList<MenuData.Listener> menuListeners = MenuData.listeners;
        // Adds this instance to the shared list at most once. The current menus are applied only
        // when it is first added.
        if (!menuListeners.contains(this)) {
            menuListeners.add(this);
            navigationMenuUpdate(MenuData.getNavigationMenu());
            userMenuUpdate(MenuData.getUserMenu());
        }

        // The theme listener list holds weak references, so it does not keep this activity alive.
        ArrayList<WeakReference<SiteTheme.Listener>> listeners = SiteTheme.listeners;
        WeakReference<SiteTheme.Listener> weakRef = new WeakReference<>(this);
        if (!listeners.contains(weakRef)) {
            listeners.add(new WeakReference<>(this));
            onSiteThemeUpdated();
        }
    }

    /**
     * Call this method to return control to the parent app.
     *
     */
    @Override
    public void runSearch(KgoUrl searchUrl) {
        Intent resultData = new Intent();
        resultData.putExtra("url", searchUrl.asString());
        // The caller must look for result code 111 and read the chosen URL from the "url" extra.
        setResult(111, resultData);

        // Sets the fade transition before finish() so it applies to this exit.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        Timber.Forest.d("plugin returnToApp", new Object[0]);
        finish();
    }

    public void showMenu(boolean show) {
        // This only logs; the drawer is still shown or locked below even without menu data.
        if (MenuData.getNavigationMenu() == null || MenuData.getUserMenu() == null) {
            // menu data may not be ready
            Timber.Forest.w("menu data is not ready", new Object[0]);
        }
        // When true, the drawer is unlocked. When false, the options menu is rebuilt and the
        // drawer is locked closed.
        if (show) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
        } else {
            supportInvalidateOptionsMenu();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }
}
