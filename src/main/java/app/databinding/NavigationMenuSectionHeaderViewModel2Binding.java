/*
 * Holds the views of a navigation menu section header: a spacer view and the TextView with the
 * section name, under a FrameLayout root. inflate creates the layout and hands its root to bind.
 * bind finds the spacer and then the name, and throws with the id of the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.R;

/**
 * Binding of layout/navigation_menu_section_header_view_model2.xml.
 * The header of a section of the navigation menu: a spacer above the section name.
 */
public final class NavigationMenuSectionHeaderViewModel2Binding implements ViewBinding {
    public final FrameLayout root;
    /**
     * Looked up as a plain View without a cast, so any view type with id section_header_spacer is
     * accepted.
     */
    public final View sectionHeaderSpacer;
    public final TextView sectionHeaderName;

    /**
     * Unlike the other bindings, the spacer is the first argument and the root the second. Callers
     * must follow this order; all three arguments are Views, so mixing up the first two still
     * compiles.
     */
    public NavigationMenuSectionHeaderViewModel2Binding(View sectionHeaderSpacer, FrameLayout rootView, TextView sectionHeaderName) {
        this.root = rootView;
        this.sectionHeaderSpacer = sectionHeaderSpacer;
        this.sectionHeaderName = sectionHeaderName;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static NavigationMenuSectionHeaderViewModel2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NavigationMenuSectionHeaderViewModel2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout params. It is added by hand when
        // attachToParent is true, and parent must be non-null then.
        View root = inflater.inflate(R.layout.navigation_menu_section_header_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds the views by their ids; a missing one throws, naming its id. */
    public static NavigationMenuSectionHeaderViewModel2Binding bind(View rootView) {
        // id holds the id being tried. When the spacer is absent, the message names
        // section_header_spacer and the name lookup never runs.
        int id = R.id.section_header_spacer;
        missing: {
            View sectionHeaderSpacer = rootView.findViewById(id);
            if (sectionHeaderSpacer == null) {
                break missing;
            }
            id = R.id.section_header_name;
            TextView sectionHeaderName = (TextView) rootView.findViewById(id);
            if (sectionHeaderName == null) {
                break missing;
            }
            // The root is cast to FrameLayout here, so another root type throws ClassCastException
            // even though both views were found.
            return new NavigationMenuSectionHeaderViewModel2Binding(sectionHeaderSpacer, (FrameLayout) rootView, sectionHeaderName);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
