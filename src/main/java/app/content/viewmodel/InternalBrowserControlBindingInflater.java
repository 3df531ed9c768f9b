/*
 * Inflates the internal browser control layout and wraps its root and four image buttons in a
 * binding, serving as the inflate function passed to InflateBindingKt.inflateBinding. invoke
 * follows the usual view-binding inflate(inflater, parent, attach) contract. Child lookups run in
 * a fixed order, and the first missing view aborts with a NullPointerException that names that
 * view's resource.
 */
package app.content.viewmodel;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.R;
import app.databinding.InternalBrowserControlViewModelBinding;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class InternalBrowserControlBindingInflater extends FunctionReferenceImpl implements Function3 {
    /**
     * Shared function-reference instance that WebViewViewModelBinder passes when it inflates into
     * the browser control frame.
     */
    public static final InternalBrowserControlBindingInflater INFLATER = new InternalBrowserControlBindingInflater(3,
            InternalBrowserControlViewModelBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/InternalBrowserControlViewModelBinding;",
            0);

    @Override
    public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup parent = (ViewGroup) parentArg;
        boolean attachToParent = (Boolean) attachArg;
        Intrinsics.checkNotNullParameter(inflater, "p0");
        // Inflating with attach false and adding the view by hand afterwards makes inflate return
        // the layout's own root instead of the parent, and that root is what the binding wraps.
        View root = inflater.inflate(R.layout.internal_browser_control_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Holds the id currently looked up so a missing view can be reported by name
        int id = R.id.internal_browser_control_back_button;
        ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(root, id);
        if (backButton != null) {
            id = R.id.internal_browser_control_forward_button;
            ImageButton forwardButton = (ImageButton) ViewBindings.findChildViewById(root, id);
            if (forwardButton != null) {
                id = R.id.internal_browser_control_open_external_button;
                ImageButton openExternalButton = (ImageButton) ViewBindings.findChildViewById(root, id);
                if (openExternalButton != null) {
                    id = R.id.internal_browser_control_refresh_button;
                    ImageButton refreshButton = (ImageButton) ViewBindings.findChildViewById(root, id);
                    if (refreshButton != null) {
                        // All four lookups succeeded. The root is cast to LinearLayout, so the
                        // layout's top element must be one.
                        return new InternalBrowserControlViewModelBinding((LinearLayout) root, backButton, forwardButton,
                                openExternalButton, refreshButton);
                    }
                }
            }
        }
        // id still holds the lookup that failed. For example, if the forward button is absent, id
        // is the forward button id and its resource name goes into the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public InternalBrowserControlBindingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
