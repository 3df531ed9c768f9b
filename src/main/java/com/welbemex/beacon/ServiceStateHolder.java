package com.welbemex.beacon;

import android.content.Context;

public final class ServiceStateHolder {
    public final l9.k_2 framework;
    public ProximityState state;
    public ProximityPluginService service;

    public ServiceStateHolder(Context context) {
        super();
        this.framework = l9.e_2.b(new FrameworkFactory(context));
        // Starts STOPPED; ProximityPluginService writes RUNNING_IN_BACKGROUND in handleStart and
        // STOPPED in onDestroy.
        this.state = ProximityState.STOPPED;
    }
}
