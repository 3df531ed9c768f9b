/*
 * Keeps Play services watching the given geofences. The client and the pending intent are built on
 * first use, by update or stop. Every registration goes through that one pending intent, so
 * removing by it drops every geofence this monitor added. update removes before it adds, so each
 * call replaces the previous set.
 */
package com.welbemex.beacon.playservicesgeofence

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.welbemex.beacon.common.geofence.Geofence
import com.google.android.gms.location.Geofence as PlayGeofence

/**
 * Watches the campaigns' geofences through Play services. Transitions arrive as broadcasts at
 * GeofenceBroadcastReceiver, through the pending intent of GeofencePendingIntentFactory.
 */
class PlayServicesGeofenceMonitor(context: Context) {
    @JvmField
    val context: Context = context.applicationContext

    /**
     * Neither is built until first read, so constructing the monitor makes no Play services call.
     */
    private val clientLazy = lazy(GeofenceClientFactory(this) as () -> Any?)
    private val pendingIntentLazy = lazy(GeofencePendingIntentFactory(this) as () -> Any?)

    val client: GeofencingClient get() = clientLazy.value as GeofencingClient
    val pendingIntent: PendingIntent get() = pendingIntentLazy.value as PendingIntent

    /** Replaces the watched geofences with these; none watches nothing. Needs the location permission. */
    @SuppressLint("MissingPermission")
    fun update(geofences: Collection<Geofence>) {
        client.removeGeofences(pendingIntent)
        // An empty collection stops after the removal, so nothing is watched.
        if (geofences.isEmpty()) return
        // With the enter trigger, a device that is already inside a geofence when it is added gets
        // an enter transition at once.
        val request = GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            .addGeofences(geofences.map { it.toPlayGeofence() })
            .build()
        client.addGeofences(request, pendingIntent)
    }

    fun stop() {
        client.removeGeofences(pendingIntent)
    }

    /**
     * The request id is the geofence's own id, so each transition names its geofence; the region
     * never expires and reports both entering and leaving.
     */
    private fun Geofence.toPlayGeofence(): PlayGeofence = PlayGeofence.Builder()
        .setRequestId(id)
        .setCircularRegion(latitude, longitude, radius)
        .setExpirationDuration(PlayGeofence.NEVER_EXPIRE)
        .setTransitionTypes(PlayGeofence.GEOFENCE_TRANSITION_ENTER or PlayGeofence.GEOFENCE_TRANSITION_EXIT)
        .build()
}
