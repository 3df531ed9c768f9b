package com.welbemex.beacon.common.geofence

/** The device crossed or stayed in the geofence whose id is requestId. */
data class GeofenceEvent(val requestId: String, val transition: GeofenceTransition) {
    enum class GeofenceTransition { ENTER, EXIT, DWELL }
}
