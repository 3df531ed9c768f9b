/*
 * Holds the four buttons of the browser control bar: back, forward, open-external and refresh.
 * inflate creates the layout and hands its root to bind. bind looks the buttons up in that order
 * and stops at the first absent one. Each button lands in two fields that hold the same
 * ImageButton instance, so a listener, tint or enabled state set through one field shows through
 * the other.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import app.R;

/**
 * Binding of layout/internal_browser_control_view_model.xml.
 * The control bar of a web page: back, forward, open in the external browser and refresh.
 * backButton, forwardButton, externalBrowserButton and refreshButton are the same buttons under
 * the names the tint binder reads.
 */
public final class InternalBrowserControlViewModelBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageButton internalBrowserControlBackButton;
    /**
     * Same object as internalBrowserControlBackButton, since both are assigned from one
     * constructor argument. The same holds for forwardButton, externalBrowserButton and
     * refreshButton with their long-named partners.
     */
    public final ImageButton backButton;
    public final ImageButton internalBrowserControlForwardButton;
    public final ImageButton forwardButton;
    public final ImageButton internalBrowserControlOpenExternalButton;
    public final ImageButton externalBrowserButton;
    public final ImageButton internalBrowserControlRefreshButton;
    public final ImageButton refreshButton;

    /**
     * Takes four buttons but fills eight fields, two per button. The arguments are positional and
     * all of the same type, so swapping two of them would silently cross-wire the bar.
     */
    public InternalBrowserControlViewModelBinding(LinearLayout rootView, ImageButton internalBrowserControlBackButton, ImageButton internalBrowserControlForwardButton, ImageButton internalBrowserControlOpenExternalButton, ImageButton internalBrowserControlRefreshButton) {
        this.root = rootView;
        this.internalBrowserControlBackButton = internalBrowserControlBackButton;
        this.backButton = internalBrowserControlBackButton;
        this.internalBrowserControlForwardButton = internalBrowserControlForwardButton;
        this.forwardButton = internalBrowserControlForwardButton;
        this.internalBrowserControlOpenExternalButton = internalBrowserControlOpenExternalButton;
        this.externalBrowserButton = internalBrowserControlOpenExternalButton;
        this.internalBrowserControlRefreshButton = internalBrowserControlRefreshButton;
        this.refreshButton = internalBrowserControlRefreshButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static InternalBrowserControlViewModelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InternalBrowserControlViewModelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout params. It is added to parent by
        // hand when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.internal_browser_control_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds the views by their ids; a missing one throws, naming its id. */
    public static InternalBrowserControlViewModelBinding bind(View rootView) {
        // id tracks the button being looked up. If forward is missing, the exception names
        // internal_browser_control_forward_button, and the open-external and refresh lookups never
        // run.
        int id = R.id.internal_browser_control_back_button;
        missing: {
            ImageButton internalBrowserControlBackButton = (ImageButton) rootView.findViewById(id);
            if (internalBrowserControlBackButton == null) {
                break missing;
            }
            id = R.id.internal_browser_control_forward_button;
            ImageButton internalBrowserControlForwardButton = (ImageButton) rootView.findViewById(id);
            if (internalBrowserControlForwardButton == null) {
                break missing;
            }
            id = R.id.internal_browser_control_open_external_button;
            ImageButton internalBrowserControlOpenExternalButton = (ImageButton) rootView.findViewById(id);
            if (internalBrowserControlOpenExternalButton == null) {
                break missing;
            }
            id = R.id.internal_browser_control_refresh_button;
            ImageButton internalBrowserControlRefreshButton = (ImageButton) rootView.findViewById(id);
            if (internalBrowserControlRefreshButton == null) {
                break missing;
            }
            // Reached only when all four buttons were found. The root cast throws
            // ClassCastException if the layout's root is not a LinearLayout.
            return new InternalBrowserControlViewModelBinding((LinearLayout) rootView, internalBrowserControlBackButton, internalBrowserControlForwardButton, internalBrowserControlOpenExternalButton, internalBrowserControlRefreshButton);
        }
        // getResourceName gives the full resource name of the last id tried, so the message points
        // at the exact missing view.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
