/*
 * Holds the single text view of the navigation menu footer item. inflate creates the layout and
 * hands its root to bind. bind finds footer_text or throws with its resource name, and casts the
 * root to LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.R;

/**
 * Binding of layout/navigation_menu_footer_view_model2.xml.
 * The footer item of the navigation menu: one text, which opens the footer link when clicked.
 */
public final class NavigationMenuFooterViewModel2Binding implements ViewBinding {
    public final LinearLayout root;
    /**
     * Found by id footer_text; never null in a constructed binding.
     */
    public final TextView footerText;

    public NavigationMenuFooterViewModel2Binding(LinearLayout rootView, TextView footerText) {
        this.root = rootView;
        this.footerText = footerText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static NavigationMenuFooterViewModel2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NavigationMenuFooterViewModel2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only lends layout params. It is added to parent by
        // hand when attachToParent is true, and that parent must not be null.
        View root = inflater.inflate(R.layout.navigation_menu_footer_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds the views by their ids; a missing one throws, naming its id. */
    public static NavigationMenuFooterViewModel2Binding bind(View rootView) {
        // Only one lookup, so a failure can only name footer_text.
        int id = R.id.footer_text;
        missing: {
            TextView footerText = (TextView) rootView.findViewById(id);
            if (footerText == null) {
                break missing;
            }
            return new NavigationMenuFooterViewModel2Binding((LinearLayout) rootView, footerText);
        }
        // getResourceName turns the missing id into its full resource name for the exception
        // message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
