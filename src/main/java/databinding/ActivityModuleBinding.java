/*
 * Binds the main screen's layout to its views: inflate builds the view tree from the layout, and
 * bind looks up the bottom navigation, toolbar, navigation menu and page by id, then wraps the
 * last three in their own bindings. The four lookups run in a fixed order, and the first missing
 * view stops the bind with an exception naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import app.R;
import app.databinding.NavigationMenuBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding of layout/activity_module.xml.
 * The main screen, bound to the content view model: the toolbar, the tabs' pages above the bottom
 * navigation, and the side menu in a drawer.
 */
public final class ActivityModuleBinding implements ViewBinding {
    public final DrawerLayout root;
    public final BottomNavigationView bottomNavigation;
    public final ToolbarBinding toolbar;
    public final NavigationMenuBinding navigationMenu;
    public final TabbedContentViewBinding page;

    public ActivityModuleBinding(DrawerLayout rootView, BottomNavigationView bottomNavigation, ToolbarBinding toolbar,
            NavigationMenuBinding navigationMenu, TabbedContentViewBinding page) {
        this.root = rootView;
        this.bottomNavigation = bottomNavigation;
        this.toolbar = toolbar;
        this.navigationMenu = navigationMenu;
        this.page = page;
    }

    @Override
    public DrawerLayout getRoot() {
        return root;
    }

    public static ActivityModuleBinding inflate(LayoutInflater inflater) {
        // Passes no parent and no attaching, so the caller must add the returned root to a view
        // tree itself.
        return inflate(inflater, null, false);
    }

    public static ActivityModuleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when attachToParent is true, so the root returned is the
        // layout's own root and the parent only supplies layout params; addView then attaches it,
        // and a null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.activity_module, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds the views by their ids; a missing one throws, naming its id. */
    public static ActivityModuleBinding bind(View rootView) {
        // id always holds the id being looked up, so a break out of the block reports the first
        // view found missing, in the order bottom_navigation, module_toolbar,
        // module_navigation_menu, module_page.
        int id = R.id.bottom_navigation;
        missing: {
            BottomNavigationView bottomNavigation = (BottomNavigationView) rootView.findViewById(id);
            if (bottomNavigation == null) {
                break missing;
            }
            id = R.id.module_toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.module_navigation_menu;
            View navigationMenu = rootView.findViewById(id);
            if (navigationMenu == null) {
                break missing;
            }
            id = R.id.module_page;
            View page = rootView.findViewById(id);
            if (page == null) {
                break missing;
            }
            // Casts the root to DrawerLayout, so a layout with another root type throws
            // ClassCastException; each nested bind can still throw for its own missing views.
            return new ActivityModuleBinding((DrawerLayout) rootView, bottomNavigation, ToolbarBinding.bind(toolbar),
                    NavigationMenuBinding.bind(navigationMenu), TabbedContentViewBinding.bind(page));
        }
        // getResourceName gives the full "package:type/entry" name of the missing id for the
        // message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
