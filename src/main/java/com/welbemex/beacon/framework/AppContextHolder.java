/*
 * Holds the application context of the given context, so the holder does not retain a passed
 * activity or service; a null argument throws before anything is stored.
 */
package com.welbemex.beacon.framework;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class AppContextHolder {
    public final Context appContext;

    public AppContextHolder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
    }
}
