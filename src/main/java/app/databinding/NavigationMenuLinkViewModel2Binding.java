/*
 * Holds the views of a navigation menu link item: the icon, the LinearLayout around the text, and
 * the two TextViews inside it. inflate builds the layout and passes its root to bind. bind looks
 * the views up in order icon, container, subtitle, title. The first one not found stops the
 * lookups and is named in the exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.R;

/**
 * Binding of layout/navigation_menu_link_view_model2.xml.
 * A link item of the navigation menu: an icon, then a title above a subtitle.
 */
public final class NavigationMenuLinkViewModel2Binding implements ViewBinding {
    /**
     * The root is stored in a field named rootView rather than root. Code that reaches it by field
     * name must use rootView, or go through getRoot.
     */
    public final LinearLayout rootView;
    public final ImageView menuLinkIcon;
    /**
     * A view of its own, found by id navMenuTextContainer; its children are not looked up through
     * it.
     */
    public final LinearLayout navMenuTextContainer;
    public final TextView navmenuItemSubtitle;
    public final TextView navmenuItemTitle;

    /**
     * Subtitle comes before title in the argument list, and both are TextViews. A caller that
     * passes them in the wrong order swaps the two texts without any error.
     */
    public NavigationMenuLinkViewModel2Binding(LinearLayout rootView, ImageView menuLinkIcon, LinearLayout navMenuTextContainer, TextView navmenuItemSubtitle, TextView navmenuItemTitle) {
        this.rootView = rootView;
        this.menuLinkIcon = menuLinkIcon;
        this.navMenuTextContainer = navMenuTextContainer;
        this.navmenuItemSubtitle = navmenuItemSubtitle;
        this.navmenuItemTitle = navmenuItemTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NavigationMenuLinkViewModel2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NavigationMenuLinkViewModel2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.navigation_menu_link_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds the views by their ids; a missing one throws, naming its id. */
    public static NavigationMenuLinkViewModel2Binding bind(View rootView) {
        // id is set before each lookup. With the icon present but no container, the message names
        // navMenuTextContainer, and the subtitle and title lookups are skipped.
        int id = R.id.menu_link_icon;
        missing: {
            ImageView menuLinkIcon = (ImageView) rootView.findViewById(id);
            if (menuLinkIcon == null) {
                break missing;
            }
            id = R.id.navMenuTextContainer;
            LinearLayout navMenuTextContainer = (LinearLayout) rootView.findViewById(id);
            if (navMenuTextContainer == null) {
                break missing;
            }
            id = R.id.navmenuItemSubtitle;
            TextView navmenuItemSubtitle = (TextView) rootView.findViewById(id);
            if (navmenuItemSubtitle == null) {
                break missing;
            }
            id = R.id.navmenuItemTitle;
            TextView navmenuItemTitle = (TextView) rootView.findViewById(id);
            if (navmenuItemTitle == null) {
                break missing;
            }
            // Reached only when all four views exist. The root must be a LinearLayout or the cast
            // throws ClassCastException.
            return new NavigationMenuLinkViewModel2Binding((LinearLayout) rootView, menuLinkIcon, navMenuTextContainer, navmenuItemSubtitle, navmenuItemTitle);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
