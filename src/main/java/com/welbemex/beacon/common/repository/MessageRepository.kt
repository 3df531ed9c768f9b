/*
 * Serves campaign messages from the local database and refreshes them from the messages API when
 * the stored last-fetch time is older than the cache window. Each read checks isFresh; when stale,
 * fetch() starts or joins a lazy coroutine that calls the API. handleResponse then maps the result
 * to Message objects, writes them and the fetch time to the database, and emits them on messages.
 * A failed result is emitted on errors and thrown, and most callers log it and fall back to stored
 * data.
 */
package com.welbemex.beacon.common.repository

import com.fasterxml.jackson.databind.ObjectMapper
import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.framework.exceptions.FrameworkException
import com.welbemex.beacon.common.framework.logging.logDebug
import com.welbemex.beacon.common.framework.logging.logError
import com.welbemex.beacon.common.geofence.Geofence
import com.welbemex.beacon.common.geojson.GeoJsonPosition
import com.welbemex.beacon.common.http.HttpClient
import com.welbemex.beacon.common.http.HttpResult
import com.welbemex.beacon.common.http.MessagesResponse
import com.welbemex.beacon.common.http.PlaceResponseItem
import com.welbemex.beacon.common.http.converter.ResponseConverter
import com.welbemex.beacon.common.message.Message
import com.welbemex.beacon.common.sqldelight.insertMessages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import com.welbemex.beacon.common.event.EventSource

/**
 * clock feeds both the freshness check and the stored last-fetch stamp, so both values are in the
 * same unit.
 */
class MessageRepository(
    private val clock: () -> Long,
    private val beaconRepository: BeaconRepository,
    private val messageApi: HttpClient,
) : MessageSource {

    /**
     * Emits each mapped batch only after it has been written to the database.
     */
    override val messages = EventSource<Collection<Message>>()
    override val errors = EventSource<FrameworkException>()

    @OptIn(DelicateCoroutinesApi::class)
    private val scope: CoroutineScope = GlobalScope
    private var pendingRequest: Deferred<HttpResult<MessagesResponse>>? = null
    /**
     * Holds the one shared in-flight fetch. It is cleared both when the response is handled and in
     * the coroutine's finally block, so the next stale read after completion starts a new request.
     */
    private var pendingFetch: Deferred<Collection<Message>>? = null

    /** The request of a fetch run through FetchAndMapLambda; pendingRequest under its other name. */
    var cachedRequest: Deferred<HttpResult<MessagesResponse>>?
        get() = pendingRequest
        set(value) {
            pendingRequest = value
        }

    /** Starts one request to the messages API. */
    val requestStarter = RequestStarter { scope.async { messageApi.get() } }

    fun interface RequestStarter {
        fun get(): Deferred<HttpResult<MessagesResponse>>
    }

    /** Maps, stores and publishes a response, as fetch() does. */
    fun mapResponse(res: HttpResult<MessagesResponse>): List<Message> = handleResponse(res)

    // Seconds for which locally stored messages are considered fresh
    private val cacheDuration = 14400L

    init {
        // Set on construction, so the most recently built repository replaces any earlier
        // registration.
        MessageSource.registered = this
    }

    override suspend fun getMessages(): Collection<Message> {
        logDebug(this, "getMessages()")
        if (isFresh()) return beaconRepository.getAllCampaigns()
        return try {
            fetch()
        } catch (t: Throwable) {
            t.logError(this, "Error getting remote messages")
            beaconRepository.getAllCampaigns()
        }
    }

    override suspend fun getCampaignsForBeacon(beacon: Beacon, date: Long?): Collection<Message> {
        // A failed fetch is logged and ignored, and the answer still comes from the database,
        // which may hold older data.
        if (!isFresh()) try {
            fetch()
        } catch (t: Throwable) {
            t.logError(this, "Error getting remote messages")
        }

        return beaconRepository.getCampaignsForBeacon(beacon, clock())
    }

    override suspend fun getCampaignsForGroup(groupID: String, date: Long?): Collection<Message> {
        if (!isFresh()) try {
            fetch()
        } catch (t: Throwable) {
            t.logError(this, "Error getting remote messages")
        }

        return beaconRepository.getCampaignsForGroup(groupID, clock())
    }

    // Reuses a fetch that is already running instead of starting another one
    override suspend fun fetch(): Collection<Message> {
        // The lock makes the read-or-create step atomic. If two callers arrive together, the first
        // stores a new deferred and the second finds it non-null and awaits the same one.
        val deferred = synchronized(this) {
            // LAZY means the request begins at the first await. The finally block clears
            // pendingFetch under the same lock, so a failed fetch is not handed to later callers.
            pendingFetch ?: scope.async(start = CoroutineStart.LAZY) { try { handleResponse(messageApi.get()) } finally { synchronized(this@MessageRepository) { pendingFetch = null } } }.also { pendingFetch = it }
        }
        return deferred.await()
    }

    private suspend fun isFresh(): Boolean {
        val now = clock()
        // Reading the last-fetch row may throw, for example when no row exists or the repository
        // is another implementation. Any such throw gives null.
        val lastFetch = try {
            (beaconRepository as BeaconRepositoryImpl).database.lastFetchQuery().executeAsOne().timestamp
        } catch (t: Throwable) {
            null
        }
        // Example: lastFetch 10000 at now 20000 gives a difference of 10000, which is under 14400,
        // so the data is fresh; at now 24400 it is stale. A null lastFetch counts as 0, so the
        // data is stale once now reaches 14400.
        return now - (lastFetch ?: 0L) < cacheDuration
    }

    // Maps the API response, stores the messages locally and publishes them
    private fun handleResponse(res: HttpResult<MessagesResponse>): List<Message> {
        pendingRequest = null
        pendingFetch = null

        // In the Success branch, beacons and geofences keep only items whose type matches and
        // whose id is listed in geometryRefs. A conversion error in asBeacon or asGeofence
        // propagates out of fetch().
        return when (res) {
            is HttpResult.Failure -> {
                val err = "Request failed: ${res.code} / ${res.message}"
                // The exception is emitted on errors before it is thrown to the awaiting caller.
                throw FrameworkException(res.code, err).apply {
                    errors.emit(this)
                }
            }

            is HttpResult.Success -> res.messages.messages.map { message ->
                Message(
                    id = message.id,
                    status = message.type.run {
                        // Any type other than proximity_message becomes UNKNOWN.
                        if (this == "proximity_message")
                            Message.Status.PROXIMITY_MESSAGE
                        else Message.Status.UNKNOWN
                    },
                    region = message.region.run {
                        Message.Region(
                            start = ResponseConverter.toLong(start),
                            end = ResponseConverter.toLong(end),
                            active = active ?: false,
                            transition = direction?.trim()?.let {
                                // The direction is trimmed and compared case-sensitively: "
                                // leaving " gives EXIT, while "Leaving" or a null direction gives
                                // ENTER.
                                if (it == "leaving") Message.Region.Transition.EXIT
                                else Message.Region.Transition.ENTER
                            } ?: Message.Region.Transition.ENTER,
                            radiusMeters = radius,
                            dwellMS = dwell
                        )
                    },
                    timeWindow = message.region.window.run {
                        // A blank label is stored as null. The schedule bounds are null when no
                        // schedule is present.
                        Message.TimeWindow(
                            start = start,
                            end = end,
                            label = label?.takeUnless { it.isBlank() },
                            scheduleStart = schedule?.start,
                            scheduleEnd = schedule?.end
                        )
                    },

                    beacons = message.geometryRefs.beacons.data.let { refs ->
                        message.items.beacons.data.filter { it.type == "beacon" && refs.map { id -> id.id }.contains(it.id) }
                    }.map { it.asBeacon() },

                    geofences = message.geometryRefs.geofences.data.let { refs ->
                        message.items.geofences.data.filter { it.type == "geofence" && refs.map { id -> id.id }.contains(it.id) }
                    }.map { it.asGeofence() },
                    name = message.name,
                )
            }.also { result ->
                logDebug(this, "CachingCampaignDataRepositoryImpl got messages: ${result.size}")
                result.forEach { logDebug(this, "   $it") }
                (beaconRepository as BeaconRepositoryImpl).run {
                    // Locking on the database writes the messages and the new stamp that isFresh
                    // reads as one step relative to other code locking the same object.
                    synchronized(database) {
                        database.insertMessages(result)
                        database.updateLastFetch(this@MessageRepository.clock())
                    }
                }
                messages.emit(result)
            }
        }
    }
}

/**
 * Reads uuid, major_identifier and minor_identifier from the attributes JSON. Jackson's get
 * returns null for a missing key, so the next call throws. Only a Point geometry is accepted.
 */
private fun PlaceResponseItem.asBeacon(): Beacon {
    if (type != "beacon") {
        throw Exception("Attempting to convert PlaceResponseItem of type $type to Beacon")
    }
    val node = ObjectMapper().readTree(attributes)
    val uuid = node.get("uuid").asText()
    val major = node.get("major_identifier").asInt()
    val minor = node.get("minor_identifier").asInt()
    // The geometry node is serialized back to text and parsed again by a second mapper, which is
    // then passed to GeoJsonPosition.
    val geometry = node.get("geometry").toString()

    val mapper = ObjectMapper()
    val geometryNode = mapper.readTree(geometry)
    if (geometryNode.get("type").asText() != "Point") {
        throw Exception("JSON is not a GeoJson type of Point: $geometry")
    }
    val position = GeoJsonPosition.fromJson(geometryNode, mapper)
    return Beacon.create(uuid, major, minor, position.latitude, position.longitude)
}

/**
 * Accepts only geofence items whose geometry type is Circle. The centre comes from
 * GeoJsonPosition, the radius from the same geometry node, and the id from the response item.
 */
private fun PlaceResponseItem.asGeofence(): Geofence {
    if (type != "geofence") {
        throw Exception("Attempting to convert PlaceResponseItem of type $type to Geofence")
    }
    val geometry = ObjectMapper().readTree(attributes).get("geometry").toString()

    val mapper = ObjectMapper()
    val node = mapper.readTree(geometry)
    if (node.get("type").asText() != "Circle") {
        throw Exception("JSON is not a GeoJson type of Circle: $geometry")
    }
    val position = GeoJsonPosition.fromJson(node, mapper)
    val radius = node.get("radius").floatValue()
    return Geofence(id, position.latitude, position.longitude, radius)
}
