/*
 * Keeps the application context and the location-permission SharedPreferences. The preferences are
 * loaded lazily through LocationPermissionPreferencesProvider and resolved only on the first
 * getPreferences call.
 */
package com.welbemex.beacon.permissions;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionRepository {
    public static final Companion Companion = new Companion();
    public final Context appContext;
    public final Lazy preferencesLazy;

    public PermissionRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The application context is kept so the repository does not hold on to an Activity passed
        // in by the caller.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
        // The default lazy mode is synchronized, so concurrent first calls still run the provider
        // only once.
        this.preferencesLazy = LazyKt.lazy(LocationPermissionPreferencesProvider.instance);
    }

    public final SharedPreferences getPreferences() {
        Object value = this.preferencesLazy.getValue();
        // A null from the provider fails here rather than surfacing later as a cast or call on
        // null.
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (SharedPreferences) value;
    }

    /**
     * Empty companion; it carries no members.
     */
    public static final class Companion {
    }
}
