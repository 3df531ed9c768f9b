package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import app.R;

/**
 * Binding of layout/tabbed_content_view.xml.
 * A screen of tabs: the view whose background and bottom padding follow the site theme and the
 * insets.
 */
public final class TabbedContentViewBinding implements ViewBinding {
    public final FrameLayout root;
    public final FrameLayout rootView;

    public TabbedContentViewBinding(FrameLayout rootView) {
        this.root = rootView;
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static TabbedContentViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabbedContentViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tabbed_content_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds the views by their ids; a missing one throws, naming its id. */
    public static TabbedContentViewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new TabbedContentViewBinding((FrameLayout) rootView);
    }
}
