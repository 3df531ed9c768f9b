/*
 * Binds the web page layout, whose root is the pull-to-refresh layout holding the web view. Both
 * inflate overloads go through the one taking a parent, which hands the new view to bind; bind
 * looks up only the web view by id, since the root itself is the refresh layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import app.R;

/**
 * Binding of layout/web_view_view_model.xml.
 * A web page: the web view inside the layout that refreshes the page when pulled down.
 */
public final class WebViewBinding implements ViewBinding {
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final WebView webView;

    public WebViewBinding(SwipeRefreshLayout rootView, WebView webView) {
        this.swipeRefreshLayout = rootView;
        this.webView = webView;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return swipeRefreshLayout;
    }

    public static WebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; passing false keeps the inflated view,
        // not the parent, as the root handed to bind.
        View root = inflater.inflate(R.layout.web_view_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds the views by their ids; a missing one throws, naming its id. */
    public static WebViewBinding bind(View rootView) {
        int id = R.id.web_view;
        missing: {
            WebView webView = (WebView) rootView.findViewById(id);
            if (webView == null) {
                break missing;
            }
            return new WebViewBinding((SwipeRefreshLayout) rootView, webView);
        }
        // id still holds the id whose lookup failed, so the message names that view.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
