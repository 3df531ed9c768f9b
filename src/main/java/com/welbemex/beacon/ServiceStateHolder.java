/*
 * Holds the shared service state. It starts as STOPPED, and ProximityPluginService switches it
 * between RUNNING_IN_BACKGROUND and STOPPED. The AppContextHolder is built on first access.
 */
package com.welbemex.beacon;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ServiceStateHolder {
    public final Lazy framework;
    public ProximityState state;
    public ProximityPluginService service;

    public ServiceStateHolder(Context context) {
        super();
        this.framework = LazyKt.lazy(new FrameworkFactory(context));
        this.state = ProximityState.STOPPED;
    }
}
