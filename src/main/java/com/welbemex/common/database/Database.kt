package com.welbemex.common.database

import com.welbemex.beacon.common.message.Message

/** The stored campaigns (proximity messages) with their beacons and geofences. */
interface Database {
    fun selectAllCampaigns(): Query<CampaignRow>
    /** Campaigns with a beacon of this uuid whose major and minor match (null matches any), active at now if given. */
    fun selectCampaignsForBeacon(uuid: String, major: Long?, minor: Long?, now: Long?): Query<CampaignRow>
    /** Campaigns with the geofence whose id is group, active at now if given. */
    fun selectCampaignsForGroup(group: String, now: Long?): Query<CampaignRow>
    fun selectBeaconsForCampaign(campaignId: String): Query<BeaconRow>
    fun selectGeofencesForCampaign(campaignId: String): Query<GeofenceRow>
    fun lastFetchQuery(): Query<LastFetch>
    fun updateLastFetch(timestamp: Long)
    fun deleteAllCampaigns()
    fun insertCampaign(row: CampaignRow)
    fun insertBeacon(row: BeaconRow)
    fun insertGeofence(row: GeofenceRow)
    fun <R> transaction(block: () -> R): R
}

/** The rows of one query, read when executed. */
class Query<T>(private val read: () -> List<T>) {
    fun executeAsList(): List<T> = read()
    fun executeAsOne(): T = read().singleOrNull() ?: throw NullPointerException("Query returned no single row")
}

data class CampaignRow(
    val campaignId: String,
    val name: String?,
    val regionType: String?,
    val regionId: String?,
    val regionInside: Long?,
    val regionTransition: Message.Region.Transition?,
    val regionRadius: Double?,
    val regionLocation: String?,
    val day: String?,
    val months: String?,
    val daysOfMonth: String?,
    val hours: String?,
    val minutes: String?,
    /** The time window in seconds since the epoch; null is open. */
    val windowStart: Long?,
    val windowEnd: Long?,
)

data class BeaconRow(
    val campaignId: String,
    val uuid: String,
    val major: Long?,
    val minor: Long?,
    val latitude: Double?,
    val longitude: Double?,
)

data class GeofenceRow(
    val campaignId: String,
    val geofenceId: String,
    val latitude: Double,
    val longitude: Double,
    val radius: Double,
)

data class LastFetch(val timestamp: Long)
