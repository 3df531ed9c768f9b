/*
 * Holds the two containers of the web page screen layout, both FrameLayouts under a LinearLayout
 * root. inflate builds the layout and passes it to bind. bind finds web_view_view_model_container
 * and then browser_control, and throws naming the first absent id, so a binding always has both
 * containers.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import app.R;

/**
 * Binding of layout/web_view_container.xml.
 * A web page screen: a container for the web view above a container for its control bar.
 */
public final class WebViewContainerBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * Found by id web_view_view_model_container; never null in a constructed binding.
     */
    public final FrameLayout webViewViewModelContainer;
    /**
     * Found by id browser_control, after the first container lookup has succeeded.
     */
    public final FrameLayout browserControl;

    public WebViewContainerBinding(LinearLayout rootView, FrameLayout webViewViewModelContainer, FrameLayout browserControl) {
        this.root = rootView;
        this.webViewViewModelContainer = webViewViewModelContainer;
        this.browserControl = browserControl;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static WebViewContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebViewContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only lends layout params. It is added to parent by
        // hand when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.web_view_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds the views by their ids; a missing one throws, naming its id. */
    public static WebViewContainerBinding bind(View rootView) {
        // id tracks the current lookup. If both containers are absent, the message names
        // web_view_view_model_container.
        int id = R.id.web_view_view_model_container;
        missing: {
            FrameLayout webViewViewModelContainer = (FrameLayout) rootView.findViewById(id);
            if (webViewViewModelContainer == null) {
                break missing;
            }
            id = R.id.browser_control;
            FrameLayout browserControl = (FrameLayout) rootView.findViewById(id);
            if (browserControl == null) {
                break missing;
            }
            // The root is cast to LinearLayout, so a layout with another root type throws
            // ClassCastException here.
            return new WebViewContainerBinding((LinearLayout) rootView, webViewViewModelContainer, browserControl);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
