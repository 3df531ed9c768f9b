/*
 * Reads campaigns from the local database and turns each campaign row into a Message carrying its
 * own beacons and geofences. Each public getter suspends in suspendCancellableCoroutine, launches
 * a child coroutine on the IO dispatcher, runs one campaign query through withDatabase, then calls
 * loadBeaconsAndGeofences per row, maps the related rows with RowMappers, and resumes the caller
 * with the finished list. The three getters differ only in which campaign query they run: all
 * campaigns, campaigns matching a beacon, or campaigns in a group. The database field is the one
 * piece of state they share.
 */
package com.welbemex.beacon.common.repository

import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.database.beacon.CampaignQueriesImpl
import com.welbemex.beacon.common.message.Message
import com.welbemex.beacon.common.sqldelight.RowMappers
import com.welbemex.beacon.dependencies.Dependencies
import com.welbemex.common.database.BeaconRow
import com.welbemex.common.database.Database
import com.welbemex.common.database.GeofenceRow
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Implementation of the BeaconRepository interface.
 */
class BeaconRepositoryImpl(
    campaignQueries: CampaignQueriesImpl,
    private val dependencies: Dependencies
) : BeaconRepository {

    /**
     * The campaign queries object is kept as the Database, and every query in this class goes
     * through it.
     */
    val database: Database = campaignQueries

    /**
     * Used only as the context of the launch in each getter, so the queries and mapping run off
     * the caller's dispatcher.
     */
    val ioDispatcher = Dispatchers.IO

    /**
     * Calls the block with the shared database and returns when the block returns; each getter
     * runs its whole query, mapping and resume inside it.
     */
    internal suspend fun withDatabase(block: suspend (Database) -> Unit) {
        block(database)
    }

    // Loads the beacon and geofence rows that belong to a campaign
    private suspend fun loadBeaconsAndGeofences(campaignId: String): Pair<List<BeaconRow>, List<GeofenceRow>> =
        coroutineScope {
            // The two queries run one after the other in the calling coroutine; each list holds
            // every matching row, or is empty when the campaign has none.
            val beaconRows = database.selectBeaconsForCampaign(campaignId).executeAsList()
            val geofenceRows = database.selectGeofencesForCampaign(campaignId).executeAsList()
            beaconRows to geofenceRows
        }

    /**
     * The launched child belongs to this coroutineScope, so the scope also waits for it to finish
     * as well as for the continuation to be resumed.
     */
    override suspend fun getAllCampaigns(): List<Message> = coroutineScope {
        suspendCancellableCoroutine<List<Message>> { continuation ->
            launch(ioDispatcher) {
                withDatabase {
                    val rows = it.selectAllCampaigns().executeAsList()
                    // Checks the launched child, not the caller; once it is cancelled, mapping is
                    // skipped and this block returns without resuming the continuation.
                    if (!isActive) return@withDatabase
                    // Costs one campaign query plus two per row, so 3 campaigns take 7 queries;
                    // messages keep the order the query returned.
                    val messages = rows.map { row ->
                        // Load related data
                        val (beacons, geofences) = loadBeaconsAndGeofences(row.campaignId)

                        // A null transition becomes ENTER and a null radius stays null; the time
                        // window fields are copied unchanged from the row.
                        Message(
                            campaignId = row.campaignId,
                            name = row.name,
                            region = Message.Region(
                                type = row.regionType,
                                id = row.regionId,
                                inside = row.regionInside != 0L, // stored as an integer; null counts as inside
                                transition = row.regionTransition ?: Message.Region.Transition.ENTER,
                                radius = row.regionRadius?.toFloat(),
                                location = row.regionLocation
                            ),
                            timeWindow = Message.TimeWindow(
                                start = row.windowStart,
                                end = row.windowEnd,
                                day = row.day,
                                months = row.months,
                                daysOfMonth = row.daysOfMonth,
                                hours = row.hours,
                                minutes = row.minutes
                            ),
                            beacons = beacons.map { b -> RowMappers.toBeacon(b) },
                            geofences = geofences.map { g -> RowMappers.toGeofence(g) },
                            0
                        )
                    }
                    // Resumes only if the child is still active after mapping, so a cancellation
                    // during mapping leaves the continuation unresumed.
                    if (isActive) {
                        continuation.resume(messages)
                    }
                }
            }
        }
    }

    /**
     * Follows the same suspend, launch and resume steps as getAllCampaigns, with a beacon-filtered
     * query.
     */
    override suspend fun getCampaignsForBeacon(beacon: Beacon, date: Long?): List<Message> = coroutineScope {
        suspendCancellableCoroutine<List<Message>> { continuation ->
            launch(ioDispatcher) {
                withDatabase {
                    // A null major or minor stays null after the Long conversion, and a null date
                    // is passed as null for now; how the query handles nulls is up to the query.
                    val rows = it.selectCampaignsForBeacon(
                        uuid = beacon.uuid,
                        major = beacon.major?.toLong(),
                        minor = beacon.minor?.toLong(),
                        now = date
                    ).executeAsList()
                    // Same cancellation check as in getAllCampaigns: a cancelled child stops here
                    // before any related rows are loaded.
                    if (!isActive) return@withDatabase
                    val messages = rows.map { row ->
                        // Load related data
                        val (beacons, geofences) = loadBeaconsAndGeofences(row.campaignId)

                        // Built exactly as in getAllCampaigns, so a change to the mapping has to
                        // be made in all three getters.
                        Message(
                            campaignId = row.campaignId,
                            name = row.name,
                            region = Message.Region(
                                type = row.regionType,
                                id = row.regionId,
                                inside = row.regionInside != 0L, // stored as an integer; null counts as inside
                                transition = row.regionTransition ?: Message.Region.Transition.ENTER,
                                radius = row.regionRadius?.toFloat(),
                                location = row.regionLocation
                            ),
                            timeWindow = Message.TimeWindow(
                                start = row.windowStart,
                                end = row.windowEnd,
                                day = row.day,
                                months = row.months,
                                daysOfMonth = row.daysOfMonth,
                                hours = row.hours,
                                minutes = row.minutes
                            ),
                            beacons = beacons.map { b -> RowMappers.toBeacon(b) },
                            geofences = geofences.map { g -> RowMappers.toGeofence(g) },
                            0
                        )
                    }
                    // Hands the list to the suspended caller; if this is skipped, the caller stays
                    // suspended until it is cancelled.
                    if (isActive) {
                        continuation.resume(messages)
                    }
                }
            }
        }
    }

    /**
     * Follows the same steps as the other getters, filtering campaigns by group name and an
     * optional date.
     */
    override suspend fun getCampaignsForGroup(group: String, date: Long?): List<Message> = coroutineScope {
        suspendCancellableCoroutine<List<Message>> { continuation ->
            launch(ioDispatcher) {
                withDatabase {
                    val rows = it.selectCampaignsForGroup(
                        group = group,
                        now = date
                    ).executeAsList()
                    // Returns without resuming if the child was cancelled while the group query
                    // ran.
                    if (!isActive) return@withDatabase
                    // Adds two related-row queries per campaign in the group.
                    val messages = rows.map { row ->
                        // Load related data
                        val (beacons, geofences) = loadBeaconsAndGeofences(row.campaignId)

                        // Uses the same row-to-Message mapping as the other two getters.
                        Message(
                            campaignId = row.campaignId,
                            name = row.name,
                            region = Message.Region(
                                type = row.regionType,
                                id = row.regionId,
                                inside = row.regionInside != 0L, // stored as an integer; null counts as inside
                                transition = row.regionTransition ?: Message.Region.Transition.ENTER,
                                radius = row.regionRadius?.toFloat(),
                                location = row.regionLocation
                            ),
                            timeWindow = Message.TimeWindow(
                                start = row.windowStart,
                                end = row.windowEnd,
                                day = row.day,
                                months = row.months,
                                daysOfMonth = row.daysOfMonth,
                                hours = row.hours,
                                minutes = row.minutes
                            ),
                            beacons = beacons.map { b -> RowMappers.toBeacon(b) },
                            geofences = geofences.map { g -> RowMappers.toGeofence(g) },
                            0
                        )
                    }
                    // The final resume for group lookups, made only while the launched child is
                    // still active.
                    if (isActive) {
                        continuation.resume(messages)
                    }
                }
            }
        }
    }
}
