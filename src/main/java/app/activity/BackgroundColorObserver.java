/*
 * Applies the site theme's background color to the plugin activity's background view each time the
 * observed theme value changes.
 */
package app.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.lifecycle.Observer;

import theme.SiteTheme;

/** Observer of the background color changes and update the PluginActivity UI accordingly. */
public final class BackgroundColorObserver implements Observer<SiteTheme> {

    public final PluginActivity activity;

    public BackgroundColorObserver(PluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(SiteTheme siteTheme) {
        View background = activity.backgroundView;
        // While the activity has no background view or the theme is null, the update is skipped
        // and the current background stays as it is.
        if (background != null && siteTheme != null) {
            background.setBackground(new ColorDrawable(siteTheme.backgroundColor));
        }
    }
}
