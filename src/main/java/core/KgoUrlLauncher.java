package core;

import android.app.Activity;
import android.content.Intent;

import app.kgourl.KgoUrl;

/** Opens a link of the site from a legacy screen. */
public final class KgoUrlLauncher {

    private KgoUrlLauncher() {
    }

    /**
     * Starts a VIEW of url. A link of the app's own scheme stays in this app; any other goes to
     * whatever app handles it. A null url opens nothing.
     */
    public static void open(Activity activity, KgoUrl url) {
        if (url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, url.toAndroidUri());
        if (url.isKgoScheme()) {
            intent.setPackage(activity.getPackageName());
        }
        activity.startActivity(intent);
    }
}
