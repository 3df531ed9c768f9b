/*
 * Holds the views of the navigation menu layout: the RecyclerView of menu items and the loading
 * ProgressBar over the FrameLayout root. inflate builds the layout and passes it to bind. bind
 * finds the list first and then the indicator, and throws with the missing id's name if either is
 * absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.R;

/**
 * Binding of layout/navigation_menu.xml.
 * The side navigation menu: its list of sections and links, and a loading indicator.
 */
public final class NavigationMenuBinding implements ViewBinding {
    /**
     * bind casts the root view to FrameLayout, so any other root type fails with
     * ClassCastException.
     */
    public final FrameLayout root;
    public final RecyclerView navigationMenuItems;
    public final ProgressBar navigationMenuLoadingIndicator;

    public NavigationMenuBinding(FrameLayout rootView, RecyclerView navigationMenuItems, ProgressBar navigationMenuLoadingIndicator) {
        this.root = rootView;
        this.navigationMenuItems = navigationMenuItems;
        this.navigationMenuLoadingIndicator = navigationMenuLoadingIndicator;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static NavigationMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NavigationMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only gives layout params. It is added by hand when
        // asked, and parent must be non-null then.
        View root = inflater.inflate(R.layout.navigation_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds the views by their ids; a missing one throws, naming its id. */
    public static NavigationMenuBinding bind(View rootView) {
        // id is updated before each lookup. When both views are absent the message names
        // navigation_menu_items, because the indicator is never looked up.
        int id = R.id.navigation_menu_items;
        missing: {
            RecyclerView navigationMenuItems = (RecyclerView) rootView.findViewById(id);
            if (navigationMenuItems == null) {
                break missing;
            }
            id = R.id.navigation_menu_loading_indicator;
            ProgressBar navigationMenuLoadingIndicator = (ProgressBar) rootView.findViewById(id);
            if (navigationMenuLoadingIndicator == null) {
                break missing;
            }
            // Built only after both lookups succeed, so neither field is ever null.
            return new NavigationMenuBinding((FrameLayout) rootView, navigationMenuItems, navigationMenuLoadingIndicator);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
