/*
 * A zero-argument function that produces a Play services GeofencingClient for the monitor's
 * context. Each invoke asks LocationServices for a client.
 */
package com.welbemex.beacon.playservicesgeofence;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.google.android.gms.location.LocationServices;

public final class GeofenceClientFactory extends Lambda implements Function0 {
    public final PlayServicesGeofenceMonitor owner;

    public GeofenceClientFactory(PlayServicesGeofenceMonitor monitor) {
        super(0);
        this.owner = monitor;
    }

    @Override
    public final Object invoke() {
        // The context is read from the monitor at call time, not captured when the factory is
        // built.
        Context context = this.owner.context;
        return LocationServices.getGeofencingClient(context);
    }
}
