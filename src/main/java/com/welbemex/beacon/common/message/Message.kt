package com.welbemex.beacon.common.message

import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.geofence.Geofence

/**
 * A proximity message (a campaign): where it applies, when, and the beacons and geofences that
 * trigger it. The server's form and the stored form build the same class.
 */
data class Message(
    val id: String,
    val status: Status,
    val region: Region,
    val timeWindow: TimeWindow,
    val beacons: List<Beacon>,
    val geofences: List<Geofence>,
    val name: String? = null,
) {
    /** The stored form: a campaign id and name; the last argument is kept for the stored flags, unused. */
    constructor(
        campaignId: String,
        name: String?,
        region: Region,
        timeWindow: TimeWindow,
        beacons: List<Beacon>,
        geofences: List<Geofence>,
        @Suppress("UNUSED_PARAMETER") flags: Int,
    ) : this(campaignId, Status.PROXIMITY_MESSAGE, region, timeWindow, beacons, geofences, name)

    val campaignId: String get() = id

    /** The time window, read for its start and end. */
    val window: TimeWindow = timeWindow

    enum class Status { PROXIMITY_MESSAGE, UNKNOWN }

    data class Region(
        val start: Long? = null,
        val end: Long? = null,
        val active: Boolean = true,
        val transition: Transition = Transition.ENTER,
        val radiusMeters: Float? = null,
        val dwellMS: Long? = null,
        val type: String? = null,
        val id: String? = null,
        val location: String? = null,
    ) {
        /** The stored form: inside is the stored active flag, radius in metres. */
        constructor(
            type: String?,
            id: String?,
            inside: Boolean,
            transition: Transition,
            radius: Float?,
            location: String?,
        ) : this(null, null, inside, transition, radius, null, type, id, location)

        enum class Transition { ENTER, EXIT }
    }

    /** start and end in seconds since the epoch; null means open. */
    data class TimeWindow(
        val start: Long? = null,
        val end: Long? = null,
        val label: String? = null,
        val scheduleStart: String? = null,
        val scheduleEnd: String? = null,
        val day: String? = null,
        val months: String? = null,
        val daysOfMonth: String? = null,
        val hours: String? = null,
        val minutes: String? = null,
    ) {
        val startTime: Long? = start
        val endTime: Long? = end
    }
}
