/*
 * Tests MessageRepository and BeaconRepositoryImpl against an HttpServer on the loopback address
 * that serves `body` at /messages. The server counts requests in `requests` and answers with the
 * current `status`. The repository reads its clock through a lambda over `now`, so tests move time
 * by changing that field. The tests cover how fetched JSON is parsed, the four-hour cache,
 * campaign lookups by beacon and by geofence group, and how cancellation and database failures
 * reach callers. They also cover how failed fetches are published and retried, and how messages
 * are split by time. The last test instead uses the repository that the app's dependency graph
 * registers.
 */
package com.welbemex.beacon.common.repository

import com.sun.net.httpserver.HttpServer
import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.database.beacon.CampaignQueriesImpl
import com.welbemex.beacon.common.framework.exceptions.FrameworkException
import com.welbemex.beacon.common.geofence.Geofence
import com.welbemex.beacon.common.http.MessagesHttpClient
import com.welbemex.beacon.common.message.Message
import com.welbemex.beacon.dependencies.Dependencies
import android.database.sqlite.SQLiteException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import com.welbemex.beacon.ProximityTestSupport.freshGraph
import com.welbemex.beacon.ProximityTestSupport.message
import com.welbemex.beacon.ProximityTestSupport.serveMessages
import site.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class MessageRepositoryTest {
    private val uuid = "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6"
    private lateinit var server: HttpServer
    private val requests = AtomicInteger()
    /**
     * Volatile because the server's handler thread reads it while the test thread writes it.
     */
    @Volatile private var status = 200
    /**
     * Counted in seconds: a step of 14_400, four hours, is what makes the cache go stale below.
     */
    private var now = 1_000_000L
    private lateinit var repository: MessageRepository
    private lateinit var beacons: BeaconRepositoryImpl
    /**
     * A dynamic proxy whose every method returns null; it is passed only into
     * BeaconRepositoryImpl.
     */
    private val dependencies = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Dependencies::class.java)) { _, _, _ -> null } as Dependencies

    /** Four messages: one ended, one ending at 2_000_000, one running, one not started. */
    private val body = """
        {"messages": [
          ${message("ended", 100, 900_000)},
          ${message("ending", 100, 2_000_000)},
          ${message("running", 100, null)},
          ${message("coming", 3_000_000, null)}
        ]}
    """.trimIndent()

    /**
     * The minor identifier is the id's length, so "running" gets minor 7 and matches Beacon(uuid,
     * 1, 7). The coordinates [8.5, 47.3] are expected back as latitude 47.3 and longitude 8.5. The
     * "unreferenced" beacon is named by no geometry reference, so it must not appear in the parsed
     * message.
     */
    private fun message(id: String, start: Long?, end: Long?) = """
        {"id": "$id", "type": "proximity_message",
         "region": {"start": "5", "active": true, "direction": " leaving ", "radius": 25.0, "dwell": 60000,
                    "window": {"start": $start, "end": $end, "label": " "}},
         "geometryRefs": {"beacons": {"data": [{"id": "b-$id"}]}, "geofences": {"data": [{"id": "g-$id"}]}},
         "items": {
           "beacons": {"data": [
             {"type": "beacon", "id": "b-$id", "attributes": "{\"uuid\": \"$uuid\", \"major_identifier\": 1, \"minor_identifier\": ${id.length}, \"geometry\": {\"type\": \"Point\", \"coordinates\": [8.5, 47.3]}}"},
             {"type": "beacon", "id": "unreferenced", "attributes": "{}"}]},
           "geofences": {"data": [
             {"type": "geofence", "id": "g-$id", "attributes": "{\"geometry\": {\"type\": \"Circle\", \"coordinates\": [8.5, 47.3], \"radius\": 150}}"}]}
         }}
    """.trimIndent()

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port; the backlog of 0 leaves the queue length to the
        // system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/messages") { exchange ->
            requests.incrementAndGet()
            val bytes = body.toByteArray()
            // For a non-200 status the length -1 means no body is sent, only the headers.
            exchange.sendResponseHeaders(status, if (status == 200) bytes.size.toLong() else -1)
            if (status == 200) exchange.responseBody.write(bytes)
            exchange.close()
        }
        server.start()
        beacons = BeaconRepositoryImpl(CampaignQueriesImpl(RuntimeEnvironment.getApplication(), null), dependencies)
        val url = "http://" + InetAddress.getLoopbackAddress().hostAddress + ":" + server.address.port + "/messages"
        // The clock lambda is read on every call, so later changes to `now` take effect without
        // rebuilding the repository.
        repository = MessageRepository({ now }, beacons, MessagesHttpClient(url))
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun fetchedMessagesAreStoredAndServedFromTheCacheForFourHours() = runBlocking {
        val published = ArrayList<Collection<Message>>()
        repository.messages.subscribe { published += it }

        val fetched = repository.getMessages()
        assertEquals(1, requests.get())
        assertEquals(listOf("ended", "ending", "running", "coming"), fetched.map { it.id })
        assertEquals(fetched, published.single())
        val running = fetched.first { it.id == "running" }
        assertEquals(Message.Status.PROXIMITY_MESSAGE, running.status)
        assertEquals(Message.Region.Transition.EXIT, running.region.transition)
        assertEquals(5L, running.region.start)
        assertEquals(null, running.timeWindow.label)
        assertEquals(listOf(Beacon(uuid, 1, 7, 47.3, 8.5)), running.beacons)
        assertEquals(listOf(Geofence("g-running", 47.3, 8.5, 150f)), running.geofences)

        // 14_399 seconds after the fetch the data is still fresh, so no second request is made and
        // the stored beacons come back intact.
        now += 14_399
        val cached = repository.getMessages()
        assertEquals(1, requests.get())
        assertEquals(listOf("ended", "ending", "running", "coming"), cached.map { it.id })
        assertEquals(listOf(Beacon(uuid, 1, 7, 47.3, 8.5)), cached.first { it.id == "running" }.beacons)

        // One more second reaches 14_400, four hours, and the next call goes to the server again.
        now += 1
        repository.getMessages()
        assertEquals(2, requests.get())
    }

    @Test
    fun campaignsForABeaconOrGeofenceAreThoseActiveNow() = runBlocking {
        // After one fetch the lookups read stored data, so the request count stays at 1. "coming"
        // starts at 3_000_000, long after date 42, so its group yields nothing.
        repository.fetch()
        val forBeacon = repository.getCampaignsForBeacon(Beacon(uuid, 1, 7), date = 42L)
        assertEquals(listOf("running"), forBeacon.map { it.id })
        assertEquals(listOf("ending"), repository.getCampaignsForGroup("g-ending", date = 42L).map { it.id })
        assertTrue(repository.getCampaignsForGroup("g-coming", date = 42L).isEmpty())
        assertEquals(1, requests.get())
    }

    /** What the call ends with, waited for at most five seconds in a coroutine of its own. */
    private fun endOf(call: suspend CoroutineScope.() -> Any): Throwable? = runBlocking {
        // GlobalScope keeps the call's failure or cancellation from cancelling the runBlocking
        // around it. join waits without rethrowing, and await then rethrows the outcome for
        // runCatching to capture. A call that hangs makes withTimeout fail after 5000 ms.
        val run = GlobalScope.async(block = call)
        withTimeout(5000) { run.join() }
        runCatching { run.await() }.exceptionOrNull()
    }

    @Test
    fun aCancelledCallOrLoadOfTheStoredCampaignsEndsCancelled() {
        // Each call cancels its own coroutine first, so the suspending lookup must end with
        // CancellationException rather than return data.
        assertTrue(endOf { cancel(); beacons.getAllCampaigns() } is CancellationException)
        assertTrue(endOf { cancel(); beacons.getCampaignsForBeacon(Beacon(uuid, 1, 7), null) } is CancellationException)
        assertTrue(endOf { cancel(); beacons.getCampaignsForGroup("g-ending", null) } is CancellationException)
        // The scope handed to LoadDataContinuation has a Job that is already cancelled.
        assertTrue(endOf { LoadDataContinuation(CoroutineScope(Job().apply { cancel() }), beacons, "running").load() } is CancellationException)
    }

    @Test
    fun aFailingCampaignQueryReachesItsCaller() {
        // The database path lies in a folder that does not exist, so opening it fails with
        // SQLiteException.
        val unopened = BeaconRepositoryImpl(CampaignQueriesImpl(RuntimeEnvironment.getApplication(), "/no/such/folder/campaigns.db"), dependencies)
        assertTrue(endOf { unopened.getAllCampaigns() } is SQLiteException)
        // The scope's handler ignores uncaught failures, so the SQLiteException is seen only as
        // the outcome of load itself.
        assertTrue(endOf { LoadDataContinuation(CoroutineScope(CoroutineExceptionHandler { _, _ -> }), unopened, "running").load() } is SQLiteException)
    }

    @Test
    fun aFailedFetchIsPublishedThrownAndTriedAgainNextTime() = runBlocking {
        val errors = ArrayList<Throwable>()
        repository.errors.subscribe { errors += it }
        // With 503 the handler sends headers only. fetch must throw a FrameworkException and
        // publish that same instance on `errors`.
        status = 503
        try {
            repository.fetch()
            fail("a failed fetch must throw")
        } catch (e: FrameworkException) {
            assertEquals(e, errors.single())
        }
        status = 200
        // The failed fetch stored nothing, so the next fetch goes to the server again; that is the
        // second request, and it returns all four messages.
        assertEquals(4, repository.fetch().size)
        assertEquals(2, requests.get())
    }

    @Test
    fun storedMessagesSplitIntoExpiredActiveAndFuture() = runBlocking {
        repository.fetch()
        // the split reads the stored messages, fresh for four hours
        val partitions = MessagePartitioner.partitionMessages(repository, 2_000_000L)
        assertEquals(listOf("ended", "ending"), partitions.expired.map { it.id })
        assertEquals(listOf("running"), partitions.active.map { it.id })
        assertEquals(listOf("coming"), partitions.future.map { it.id })
    }

    @Test
    fun theAppsStoredMessagesServeForFourHoursOfItsClock() = StandInServer.onSiteCopy { _, site ->
        freshGraph(RuntimeEnvironment.getApplication()).getCampaignManager()
        // Building the graph's campaign manager leaves a MessageRepository registered as
        // MessageSource, which this test then reads.
        val source = MessageSource.registered as MessageRepository
        assertEquals(listOf("library-welcome"), runBlocking { source.getMessages() }.map { it.id })
        serveMessages(site, message("moved", "Moved", null, null))
        // The private field is read by reflection to reach the stored database and move its
        // last-fetch time.
        val stored = (MessageRepository::class.java.getDeclaredField("beaconRepository")
            .apply { isAccessible = true }.get(source) as BeaconRepositoryImpl).database
        // Seconds, matching the units of updateLastFetch.
        val now = System.currentTimeMillis() / 1000

        // A last fetch 60 seconds short of four hours ago is still fresh, so the new server
        // content is not fetched.
        stored.updateLastFetch(now - 4 * 3600 + 60)
        assertEquals(listOf("library-welcome"), runBlocking { source.getMessages() }.map { it.id })
        // One second past four hours is stale, so the next call fetches and gets "moved".
        stored.updateLastFetch(now - 4 * 3600 - 1)
        assertEquals(listOf("moved"), runBlocking { source.getMessages() }.map { it.id })
    }
}
