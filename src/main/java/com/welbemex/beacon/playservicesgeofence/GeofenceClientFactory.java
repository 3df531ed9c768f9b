package com.welbemex.beacon.playservicesgeofence;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import m5.h_2;

import p5.g_2;

/**
 * Builds a new geofencing client from the monitor's context each time it is invoked.
 */
public final class GeofenceClientFactory extends Lambda implements Function0 {
    public final PlayServicesGeofenceMonitor owner;

    public GeofenceClientFactory(PlayServicesGeofenceMonitor monitor) {
        super(0);
        this.owner = monitor;
    }

    @Override
    public final Object invoke() {
        Context context = this.owner.context;
        int geofenceConstant = g_2.a;
        return new h_2(context, m5.g_2.i, z4.a_2.c_2.a, z4.d_2.a_2.b);
    }
}
