// Stand-in for the androidx.databinding adapters library, which the registry does not serve: only the members this project calls.
package androidx.databinding.adapters;

import android.view.View;

public final class ListenerUtil {

    /** Keeps the listener on the view under the tag key and returns the one it replaces. */
    @SuppressWarnings("unchecked")
    public static <T> T trackListener(View view, T listener, int listenerResId) {
        T previous = (T) view.getTag(listenerResId);
        view.setTag(listenerResId, listener);
        return previous;
    }

    /** The listener kept on the view under the tag key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T getListener(View view, int listenerResId) {
        return (T) view.getTag(listenerResId);
    }

    private ListenerUtil() {
    }
}
