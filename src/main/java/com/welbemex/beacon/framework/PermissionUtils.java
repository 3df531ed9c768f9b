/*
 * Static permission checks on a Context; each one ends in isPermissionGranted, which compares
 * ContextCompat.checkSelfPermission with 0, the PERMISSION_GRANTED value.
 */
package com.welbemex.beacon.framework;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public abstract class PermissionUtils {
    public static final boolean isBackgroundLocationGranted(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Background location is a separate permission from API 29 (Q); below that fine location
        // alone counts, so a device on API 28 with fine location granted returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return isFineLocationGranted(context);
        }
        return isPermissionGranted(context, "android.permission.ACCESS_BACKGROUND_LOCATION");
    }

    public static final boolean isPermissionGranted(Context context, String permission) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    public static final boolean isFineLocationGranted(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return isPermissionGranted(context, "android.permission.ACCESS_FINE_LOCATION");
    }
}
