package helpers;

import androidx.lifecycle.MutableLiveData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import theme.SiteTheme;

/**
 * The current site theme of the legacy screens: observed as LiveData, and told to the screens in
 * {@link SiteTheme#listeners}.
 */
public final class SiteThemeHelper {

    public static final MutableLiveData<SiteTheme> siteTheme = new MutableLiveData<>();

    private SiteThemeHelper() {
    }

    /**
     * Makes theme the current site theme and tells each listener that is still alive; the
     * references of screens that are gone are dropped. Call it on the main thread.
     */
    public static void setSiteTheme(SiteTheme theme) {
        siteTheme.setValue(theme);
        ArrayList<WeakReference<SiteTheme.Listener>> listeners = SiteTheme.listeners;
        for (WeakReference<SiteTheme.Listener> ref : new ArrayList<>(listeners)) {
            SiteTheme.Listener listener = ref.get();
            if (listener == null) {
                listeners.remove(ref);
            } else {
                listener.onSiteThemeUpdated();
            }
        }
    }
}
