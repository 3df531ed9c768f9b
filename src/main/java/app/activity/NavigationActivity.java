/*
 * Sets up the drawer, search box and toolbar in onCreate, then fills them as menu data arrives.
 * navigationMenuUpdate rebuilds drawer rows and the search box, userMenuUpdate rebuilds the
 * options menu, and onSiteThemeUpdated recolours the background. Every tap or search turns a link
 * string into a KgoUrl for KgoUrlLauncher. onDestroy drops this screen from the menu and theme
 * listener lists.
 */
package app.activity;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.R;
import app.kgourl.KgoUrl;
import app.kgourl.KgoUrlCreator;
import app.sitecontent.MenuLink;
import app.sitecontent.MenuSearchInput;
import app.sitecontent.MenuSection;
import app.sitecontent.NavigationMenu;
import core.KgoUrlLauncher;
import helpers.SiteThemeHelper;
import model.MenuData;
import theme.SiteTheme;
import timber.log.Timber;
import welbemex.kurogo.views.Toolbar;

/**
 * A screen with the site's side navigation drawer (search box and menu links), the user menu in
 * the toolbar, and a background in the site theme's colour.
 */
public class NavigationActivity extends BaseKurogoActivity implements MenuData.Listener, SiteTheme.Listener {

    public DrawerLayout drawerLayout;
    public View drawerView;
    public View backgroundView;
    public NavigationDrawerToggle drawerToggle;

    private LinearLayout menuItems;
    private EditText searchField;
    private MenuSearchInput searchInput;
    private List<MenuLink> userMenu;

    /**
     * Loads the menus through {@link MenuData#loader} off the main thread, then hands them to
     * {@link MenuData#update} on the main thread.
     */
    public static class MenuLoadTask {
        /**
         * One worker thread is shared by every task, so menu loads run one after another and never
         * overlap.
         */
        private static final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void execute() {
            // The loader is read once here, so the background job keeps this instance even if
            // MenuData.loader changes meanwhile. With none set, nothing loads.
            MenuData.Loader loader = MenuData.loader;
            if (loader == null) {
                Timber.Forest.w("no menu loader", new Object[0]);
                return;
            }
            Handler main = new Handler(Looper.getMainLooper());
            executor.execute(() -> {
                try {
                    NavigationMenu navigationMenu = loader.loadNavigationMenu();
                    List<MenuLink> userMenu = loader.loadUserMenu();
                    // Both menus are posted together, and only when both loaded; a failure in
                    // either is logged and posts nothing.
                    main.post(() -> MenuData.update(navigationMenu, userMenu));
                } catch (Exception e) {
                    Timber.Forest.w(e, "menu load failed", new Object[0]);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        drawerLayout = findViewById(R.id.navigation_drawer_layout);
        drawerView = findViewById(R.id.navigation_drawer);
        backgroundView = findViewById(R.id.navigation_background);
        menuItems = findViewById(R.id.navigation_drawer_items);
        searchField = findViewById(R.id.navigation_search);

        Toolbar toolbar = findViewById(R.id.navigation_toolbar);
        setSupportActionBar(toolbar);
        drawerToggle = new NavigationDrawerToggle(this, this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        searchField.setOnEditorActionListener((view, actionId, event) -> {
            // Only the keyboard's search action is handled. A search action with no usable URL is
            // still consumed.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            KgoUrl searchUrl = getSearchKgoUrl(view.getText().toString());
            if (searchUrl != null) {
                runSearch(searchUrl);
            }
            return true;
        });
        // A screen started before the main screen had the site's menus in this process loads them (and with them the theme).
        if (MenuData.getNavigationMenu() == null) {
            new MenuLoadTask().execute();
        }
    }

    @Override
    protected void onDestroy() {
        MenuData.listeners.remove(this);
        // Iterates over a copy so entries can be removed during the loop; references whose
        // listener was already collected are dropped too.
        for (WeakReference<SiteTheme.Listener> ref : new ArrayList<>(SiteTheme.listeners)) {
            if (ref.get() == null || ref.get() == this) {
                SiteTheme.listeners.remove(ref);
            }
        }
        super.onDestroy();
    }

    /** Opens the link of a tapped menu row. */
    public void menuClick(View v) {
        KgoUrlLauncher.open(this, getMenuTagKgoUrl(v));
    }

    /** The link a menu row carries in its tag, or null when it has none. */
    public KgoUrl getMenuTagKgoUrl(View v) {
        Object tag = v.getTag();
        // Rows carry their link as a String tag set in navigationMenuUpdate. Any other tag,
        // including null, gives null, which menuClick passes on as is.
        return tag instanceof String ? KgoUrlCreator.create((String) tag) : null;
    }

    /** The site's search link for query, or null when the menu has no search or query is blank. */
    public KgoUrl getSearchKgoUrl(String query) {
        // The query is trimmed both for the blank check and for the parameter. For example, with
        // name q, the query " news " is appended to actionUrl as q=news, after any parameters it
        // already has.
        if (searchInput == null || searchInput.actionUrl == null || searchInput.name == null || query.trim().isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(searchInput.actionUrl).buildUpon().appendQueryParameter(searchInput.name, query.trim()).build();
        return KgoUrlCreator.create(uri.toString());
    }

    /** Opens the search results of the site. */
    public void runSearch(KgoUrl searchUrl) {
        KgoUrlLauncher.open(this, searchUrl);
    }

    @Override
    public void navigationMenuUpdate(NavigationMenu navigationMenu) {
        // Old rows are cleared first, so each update replaces the drawer. A null menu leaves it
        // empty and hides the search box.
        menuItems.removeAllViews();
        searchInput = navigationMenu == null ? null : navigationMenu.searchInput;
        searchField.setVisibility(searchInput == null ? View.GONE : View.VISIBLE);
        searchField.setHint(searchInput == null ? null : searchInput.placeholder);
        if (navigationMenu == null || navigationMenu.sections == null) {
            return;
        }
        for (MenuSection section : navigationMenu.sections) {
            TextView header = new TextView(this);
            header.setText(section.title);
            menuItems.addView(header);
            for (MenuLink link : section.links) {
                TextView row = new TextView(this);
                row.setText(link.title);
                row.setTag(link.linkUrl);
                row.setOnClickListener(new ClickActionListener(this, 0));
                menuItems.addView(row);
            }
        }
    }

    @Override
    public void userMenuUpdate(List<MenuLink> userMenu) {
        this.userMenu = userMenu;
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (userMenu != null) {
            for (int i = 0; i < userMenu.size(); i++) {
                // Each item's id and order are its index in userMenu, which onOptionsItemSelected
                // uses to find the link again; the third link gets id 2.
                menu.add(Menu.NONE, i, i, userMenu.get(i).title);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle is asked first, so the home button opens or closes the drawer instead of
        // being read as a user-menu item.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // The range check keeps ids outside the list from reaching userMenu.get.
        if (userMenu != null && item.getItemId() >= 0 && item.getItemId() < userMenu.size()) {
            String linkUrl = userMenu.get(item.getItemId()).linkUrl;
            KgoUrlLauncher.open(this, linkUrl == null ? null : KgoUrlCreator.create(linkUrl));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Paints the background in the current site theme's colour. */
    @Override
    public void onSiteThemeUpdated() {
        SiteTheme theme = SiteThemeHelper.siteTheme.getValue();
        // Nothing changes while no theme is known or before onCreate has found the background
        // view.
        if (theme != null && backgroundView != null) {
            backgroundView.setBackground(new ColorDrawable(theme.backgroundColor));
        }
    }
}
