package com.welbemex.beacon.common.campaign

import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.beacon.BeaconEventPayload
import com.welbemex.beacon.common.event.EventSource
import com.welbemex.beacon.common.geofence.GeofenceEvent

/** Watches the places of the campaigns and reports what the device meets there. */
interface CampaignRegistry {
    fun getBeaconEvents(): EventSource<BeaconEventPayload>
    fun getEvents(): EventSource<BeaconEventPayload>
    fun update(items: Collection<Beacon>)
    fun start()
    fun stop()

    /** Entered, left and dwelt-in geofences, from the geofence broadcasts of the process. */
    fun geofenceEvents(): EventSource<GeofenceEvent> = GEOFENCE_EVENTS

    companion object {
        private val GEOFENCE_EVENTS = EventSource<GeofenceEvent>()
    }
}
