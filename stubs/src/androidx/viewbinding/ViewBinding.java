// Stand-in for the unserved androidx.viewbinding library: only the member the app calls.
package androidx.viewbinding;

import android.view.View;

/** A class bound to the views of one layout; its root is the layout's top view. */
public interface ViewBinding {
    View getRoot();
}
