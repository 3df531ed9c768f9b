/*
 * Binds the splash screen's layout: inflate builds the view tree, and bind finds its one progress
 * bar by id, or throws naming that id when it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.R;

/**
 * Binding of layout/splash_view.xml.
 * The splash screen: a busy box while the site loads.
 */
public final class SplashViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ProgressBar splashBusyBox;

    public SplashViewBinding(ConstraintLayout rootView, ProgressBar splashBusyBox) {
        this.rootView = rootView;
        this.splashBusyBox = splashBusyBox;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SplashViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SplashViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the layout's own root is returned; when attachToParent is true it
        // is then added to parent, which must not be null.
        View root = inflater.inflate(R.layout.splash_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds the views by their ids; a missing one throws, naming its id. */
    public static SplashViewBinding bind(View rootView) {
        // Only one view is looked up, so a failure here always names splash_busy_box.
        int id = R.id.splash_busy_box;
        missing: {
            ProgressBar splashBusyBox = (ProgressBar) rootView.findViewById(id);
            if (splashBusyBox == null) {
                break missing;
            }
            // Casts the root to ConstraintLayout, so a layout with another root type throws
            // ClassCastException.
            return new SplashViewBinding((ConstraintLayout) rootView, splashBusyBox);
        }
        // Reached only through the break, once splashBusyBox was not found.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
