package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import app.R;

/**
 * Binding of layout/navigation_menu_section_heading_view_model2.xml.
 * The search item at the head of the navigation menu: a search view and nothing else.
 */
public final class NavigationMenuSectionHeadingViewModel2Binding implements ViewBinding {
    public final SearchView root;

    public NavigationMenuSectionHeadingViewModel2Binding(SearchView rootView) {
        this.root = rootView;
    }

    @Override
    public SearchView getRoot() {
        return root;
    }

    public static NavigationMenuSectionHeadingViewModel2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NavigationMenuSectionHeadingViewModel2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.navigation_menu_section_heading_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds the views by their ids; a missing one throws, naming its id. */
    public static NavigationMenuSectionHeadingViewModel2Binding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new NavigationMenuSectionHeadingViewModel2Binding((SearchView) rootView);
    }
}
