package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * androidx.core ContextCompat calls under the name the device-status files use.
 */
public final class ContextChecks {
    /** Shared object read before system-service look-ups; it guards nothing itself. */
    public static final Object lock = new Object();

    private ContextChecks() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
