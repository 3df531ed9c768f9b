package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import app.R;
import welbemex.kurogo.views.Toolbar;

/**
 * Binding of layout/toolbar.xml.
 * The top bar: the toolbar and the site's image over it, in a container that hides both.
 */
public final class ToolbarBinding implements ViewBinding {
    public final FrameLayout root;
    /** The toolbar (R.id.toolbar). */
    public final Toolbar toolbar;
    /** The container (R.id.toolbar_container, the root): shown or hidden as a whole. */
    public final FrameLayout toolbarContainer;
    /** The site's toolbar image (R.id.toolbar_image). */
    public final ImageView toolbarImage;

    public ToolbarBinding(FrameLayout rootView, Toolbar toolbar, ImageView toolbarImage) {
        this.root = rootView;
        this.toolbar = toolbar;
        this.toolbarContainer = rootView;
        this.toolbarImage = toolbarImage;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds the views by their ids; a missing one throws, naming its id. */
    public static ToolbarBinding bind(View rootView) {
        int id = R.id.toolbar;
        missing: {
            Toolbar toolbar = (Toolbar) rootView.findViewById(id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.toolbar_image;
            ImageView toolbarImage = (ImageView) rootView.findViewById(id);
            if (toolbarImage == null) {
                break missing;
            }
            return new ToolbarBinding((FrameLayout) rootView, toolbar, toolbarImage);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
