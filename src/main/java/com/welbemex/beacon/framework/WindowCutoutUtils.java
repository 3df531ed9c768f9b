/*
 * Writes display-cutout mode 1 into the given window layout params, changing that object in place.
 */
package com.welbemex.beacon.framework;

import android.view.WindowManager;

public final class WindowCutoutUtils {
    public static void setShortEdgesCutoutMode(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 1;
    }
}
