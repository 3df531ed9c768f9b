package com.welbemex.beacon.common.geofence

/** A circle of a campaign: its id, centre and radius in metres. */
data class Geofence(
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val radius: Float,
)
