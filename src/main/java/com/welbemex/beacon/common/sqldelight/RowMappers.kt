/*
 * Moves proximity campaigns between the model and the stored tables. The mappers turn beacon and
 * geofence rows back into models. insertMessages replaces the whole stored set, writing one
 * campaign row per message followed by its beacon and geofence rows, all keyed by the message id.
 */
package com.welbemex.beacon.common.sqldelight

import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.geofence.Geofence
import com.welbemex.beacon.common.message.Message
import com.welbemex.common.database.BeaconRow
import com.welbemex.common.database.CampaignRow
import com.welbemex.common.database.Database
import com.welbemex.common.database.GeofenceRow

/** Stored rows to model objects. */
object RowMappers {
    /**
     * Stored major and minor are Long? and become Int? through Kotlin's toInt, which keeps the low
     * 32 bits; null stays null.
     */
    @JvmStatic
    fun toBeacon(row: BeaconRow) =
        Beacon(row.uuid, row.major?.toInt(), row.minor?.toInt(), row.latitude, row.longitude)

    /**
     * The stored radius is a Double, narrowed to the model's Float.
     */
    @JvmStatic
    fun toGeofence(row: GeofenceRow) =
        Geofence(row.geofenceId, row.latitude, row.longitude, row.radius.toFloat())
}

/** Replaces every stored campaign with these messages, in one transaction. */
fun Database.insertMessages(messages: List<Message>) = transaction {
    // Deleting first means campaigns missing from messages leave no campaign rows behind; an empty
    // list leaves no campaigns stored.
    deleteAllCampaigns()
    for (message in messages) {
        // regionType receives the status name, for example "PROXIMITY_MESSAGE", and the active
        // flag is stored as 1 or 0.
        insertCampaign(
            CampaignRow(
                campaignId = message.id,
                name = message.name,
                regionType = message.status.name,
                regionId = message.region.id,
                regionInside = if (message.region.active) 1L else 0L,
                regionTransition = message.region.transition,
                regionRadius = message.region.radiusMeters?.toDouble(),
                regionLocation = message.region.location,
                day = message.timeWindow.day,
                months = message.timeWindow.months,
                daysOfMonth = message.timeWindow.daysOfMonth,
                hours = message.timeWindow.hours,
                minutes = message.timeWindow.minutes,
                windowStart = message.timeWindow.start,
                windowEnd = message.timeWindow.end,
            ),
        )
        // The first column of each beacon and geofence row is the message id, which ties the row
        // to the campaign just inserted.
        message.beacons.forEach {
            insertBeacon(BeaconRow(message.id, it.uuid, it.major?.toLong(), it.minor?.toLong(), it.latitude, it.longitude))
        }
        message.geofences.forEach {
            insertGeofence(GeofenceRow(message.id, it.id, it.latitude, it.longitude, it.radius.toDouble()))
        }
    }
}
