package toolbar;

import android.content.res.ColorStateList;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public final class DrawableTintUtils {

    public static final void tintDrawable(Drawable drawable, int color) {
        ColorFilter colorFilter = null;
        // API 29 and up use a blend-mode filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            colorFilter = new BlendModeColorFilter(color, BlendMode.SRC_ATOP);
        } else {
            // Older versions paint the color only over the drawable's opaque pixels.
            colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        drawable.setColorFilter(colorFilter);
    }

    /**
     * The pressed highlight of a button on the bar: light over a dark bar, dark over a light one,
     * so a tap shows against either.
     */
    public static final void setContrastAreaColor(View view, boolean dark) {
        view.setBackgroundTintList(ColorStateList.valueOf(dark ? 0x66FFFFFF : 0x33000000));
    }
}
