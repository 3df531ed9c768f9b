package com.welbemex.beacon.framework;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the plug-in reads of the host app without a context at hand: its display name and its
 * preferences files. AppComponent attaches the application context when the graph is built.
 */
public final class AppInfo {
    private static volatile Context appContext;

    private AppInfo() {
    }

    public static void attach(Context context) {
        appContext = context.getApplicationContext();
    }

    private static Context context() {
        Context context = appContext;
        if (context == null) {
            throw new IllegalStateException("AppInfo used before the proximity graph was built");
        }
        return context;
    }

    /** The app's label, the %s of the plug-in's "_format" strings. */
    public static String appName() {
        Context context = context();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static SharedPreferences preferences(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
