/*
 * Receives the result of a Picasso image load for one toolbar menu item and sets it as that item's
 * icon: the placeholder while loading, the error drawable on failure, and the loaded bitmap on
 * success, tinted black when darkIcons is set. On success or failure it clears the target stored
 * under the toolbar tag, which the menu binder sets before it starts the load.
 */
package toolbar;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import androidx.databinding.adapters.ListenerUtil;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.R;

import welbemex.kurogo.views.Toolbar;

public final class MenuIconTarget implements Target {

    public final Toolbar toolbar;
    public final MenuItem menuItem;
    /**
     * True tints the loaded icon black; false clears any color filter, so the bitmap keeps its own
     * colors.
     */
    public final boolean darkIcons;

    public MenuIconTarget(Toolbar toolbar, MenuItem menuItem, boolean darkIcons) {
        this.toolbar = toolbar;
        this.menuItem = menuItem;
        this.darkIcons = darkIcons;
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        menuItem.setIcon(errorDrawable);
        // Loading has finished: drop the strong reference the toolbar holds to this target.
        ListenerUtil.trackListener(toolbar, null, R.id.toolbar_user_menu_picasso_target);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        menuItem.setIcon(placeHolderDrawable);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        Drawable drawable;

        // A null bitmap leaves the item with no icon at all.
        if (bitmap != null) {
            drawable = new BitmapDrawable(toolbar.getResources(), bitmap);

            if (darkIcons) {
                DrawableTintUtils.tintDrawable(drawable, Color.BLACK);
            } else {
                drawable.clearColorFilter();
            }
        } else {
            drawable = null;
        }

        menuItem.setIcon(drawable);

        // Drop the strong reference the toolbar holds to this target now that loading has finished.
        ListenerUtil.trackListener(toolbar, null, R.id.toolbar_user_menu_picasso_target);
    }
}
