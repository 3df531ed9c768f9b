package com.welbemex.beacon.framework;

import android.content.Context;

import runtime.NullChecks;

public final class AppContextHolder {
    public final Context appContext;

    public AppContextHolder(Context context) {
        NullChecks.checkParameter(context, "context");
        // Keeps only the application context, so holding this object never retains an activity.
        Context applicationContext = context.getApplicationContext();
        NullChecks.checkExpression(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
    }
}
