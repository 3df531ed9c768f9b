/*
 * Holds the two views of the connectivity message layout. inflate builds the layout and passes its
 * root to bind, which looks up the busy box and then the offline text. bind throws at the first
 * one that is absent, so any instance has both views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.R;

/**
 * Binding of layout/connectivity_message.xml.
 * The connectivity message: an offline text and a busy box, shown in a snackbar while the app is
 * offline.
 */
public final class ConnectivityMessageBinding implements ViewBinding {
    /**
     * bind casts the root view to LinearLayout, so a layout with another root type fails with a
     * ClassCastException.
     */
    public final LinearLayout root;
    public final ProgressBar busyBox;
    public final TextView offlineMessage;

    public ConnectivityMessageBinding(LinearLayout rootView, ProgressBar busyBox, TextView offlineMessage) {
        this.root = rootView;
        this.busyBox = busyBox;
        this.offlineMessage = offlineMessage;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ConnectivityMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConnectivityMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that parent only supplies layout params. The view is added by
        // hand when attachToParent is true, and parent must be non-null in that case.
        View root = inflater.inflate(R.layout.connectivity_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds the views by their ids; a missing one throws, naming its id. */
    public static ConnectivityMessageBinding bind(View rootView) {
        // id always holds the id being looked up. After a break it therefore names the first
        // missing view: busy_box when neither view exists.
        int id = R.id.busy_box;
        missing: {
            ProgressBar busyBox = (ProgressBar) rootView.findViewById(id);
            if (busyBox == null) {
                break missing;
            }
            id = R.id.offline_message;
            TextView offlineMessage = (TextView) rootView.findViewById(id);
            if (offlineMessage == null) {
                break missing;
            }
            return new ConnectivityMessageBinding((LinearLayout) rootView, busyBox, offlineMessage);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
