/*
 * Inflates the web view layout and wraps its SwipeRefreshLayout root and WebView in a
 * WebViewBinding. WebViewViewModelBinder inflates it into the container frame with attach set to
 * true.
 */
package app.content.viewmodel;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.R;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import databinding.WebViewBinding;

public final class WebViewBindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final WebViewBindingInflater INFLATER = new WebViewBindingInflater(3,
            WebViewBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/WebViewViewModelBinding;",
            0);

    @Override
    public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup parent = (ViewGroup) parentArg;
        boolean attachToParent = (Boolean) attachArg;
        Intrinsics.checkNotNullParameter(inflater, "p0");
        // Inflating with attach false and then adding by hand makes root this layout's top view,
        // not the parent.
        View root = inflater.inflate(R.layout.web_view_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id = R.id.web_view;
        WebView webView = (WebView) ViewBindings.findChildViewById(root, id);
        // The WebView is the only required child; if it is missing, the exception names its
        // resource.
        if (webView == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root is cast to SwipeRefreshLayout, so a layout with a different top view would
        // throw ClassCastException here.
        return new WebViewBinding((SwipeRefreshLayout) root, webView);
    }

    public WebViewBindingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
