package com.welbemex.beacon;

import android.os.Binder;

/**
 * The binder ProximityPluginService hands to clients in its own process; service holds the service.
 */
public final class ProximityServiceBinder extends Binder {
    public final int kind;
    public ProximityPluginService service;

    public ProximityServiceBinder(int kind) {
        this.kind = kind;
    }

    public final ProximityPluginService getService() {
        return this.service;
    }
}
