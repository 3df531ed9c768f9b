/*
 * A zero-argument function that builds the broadcast PendingIntent Play services uses to deliver
 * geofence transitions to GeofenceBroadcastReceiver.
 */
package com.welbemex.beacon.playservicesgeofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.welbemex.beacon.BeaconConstants;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GeofencePendingIntentFactory extends Lambda implements Function0 {
    public final PlayServicesGeofenceMonitor owner;

    public GeofencePendingIntentFactory(PlayServicesGeofenceMonitor monitor) {
        super(0);
        this.owner = monitor;
    }

    @Override
    public final Object invoke() {
        // From Android 12 (API level S) a PendingIntent must declare its mutability. FLAG_MUTABLE
        // lets Play services fill in the transition and geofence extras, and FLAG_UPDATE_CURRENT
        // reuses an existing matching intent.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
        Context context = this.owner.context;
        // The fixed request code and explicit component mean repeated calls match the same
        // PendingIntent, so registration and removal refer to one intent.
        return PendingIntent.getBroadcast(context, BeaconConstants.play_services_geofence_broadcast_receiver_pending_intent, new Intent(context, GeofenceBroadcastReceiver.class), flags);
    }
}
