/*
 * Robolectric tests that drive BeaconMonitorService against the application's AltBeacon
 * BeaconManager singleton. Each test builds a service with a BeaconFilter, a BLE check that always
 * passes and a Notification, calls start, then feeds beacon lists through update. It then checks
 * which regions the manager monitors or ranges, and which events the service publishes. The
 * service applies an update asynchronously, so tests poll with waitFor or sleep before they
 * assert. Sightings and absences fed to the manager move a region in and out, and that drives the
 * monitoring and ranging events.
 */
package com.welbemex.beacon.altbeacon

import android.app.Notification
import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.beacon.BeaconEventPayload
import com.welbemex.beacon.common.beacon.BeaconFilter
import com.welbemex.beacon.common.beacon.BeaconRegion
import com.welbemex.beacon.common.beacon.MonitoringEvent
import com.welbemex.beacon.common.beacon.RangingEvent
import com.welbemex.beacon.dependencies.BleSupportCheck
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.ForegroundServiceScanStrategy
import org.altbeacon.beacon.Region
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class BeaconMonitorServiceTest {
    private val context = org.robolectric.RuntimeEnvironment.getApplication()
    private val uuid = "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6"
    private val region = BeaconRegion("$uuid-1-2", uuid, 1, 2)

    /**
     * Polls the condition on the test thread every 10 ms and throws an AssertionError naming
     * `what` once 5000 ms have passed without it holding.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /**
     * The default filter hands the beacon list back unchanged, so every distinct beacon becomes a
     * region.
     */
    private fun service(filter: BeaconFilter = BeaconFilter { it }) =
        BeaconMonitorService(context, filter, BleSupportCheck { true }, Notification())

    @Test
    fun sightingInsideACampaignRegionStartsRangingAndReachesTheEvents() {
        val service = service()
        // Synchronized because the service may add events from a thread other than the test's.
        val events = Collections.synchronizedList(ArrayList<BeaconEventPayload>())
        service.getEvents().subscribe { events += it }
        service.start()
        // Two equal beacons are passed; the assertions below expect them to yield only the one
        // region built above, with unique id "$uuid-1-2".
        service.update(listOf(Beacon(uuid, 1, 2), Beacon(uuid, 1, 2)))
        val manager = BeaconManager.getInstanceForApplication(context)
        waitFor("monitoring") { manager.getMonitoredRegions().contains(Region(region.uniqueId, uuid, 1, 2)) }
        Thread.sleep(300) // the same update then subscribes to the monitoring events

        // The first sighting must produce INSIDE as the first event and also start ranging that
        // region.
        manager.feedSighting(org.altbeacon.beacon.Beacon(uuid, 1, 2))
        assertEquals(MonitoringEvent(region, MonitoringEvent.EventType.INSIDE), events.first())
        assertTrue(manager.rangedRegions.contains(region.toRegion()))

        // A second sighting while ranging produces a ranging event listing the single beacon seen.
        manager.feedSighting(org.altbeacon.beacon.Beacon(uuid, 1, 2))
        assertEquals(RangingEvent(region, listOf(Beacon(uuid, 1, 2))), events.last())

        // An absence produces OUTSIDE and must stop ranging, leaving no ranged region.
        manager.feedAbsence(org.altbeacon.beacon.Beacon(uuid, 1, 2))
        assertEquals(MonitoringEvent(region, MonitoringEvent.EventType.OUTSIDE), events.last())
        assertTrue(manager.rangedRegions.isEmpty())
    }

    @Test
    fun startScansFromAForegroundServiceWithTheGivenNotification() {
        val notification = Notification()
        BeaconMonitorService(context, BeaconFilter { it }, BleSupportCheck { true }, notification).start()
        // The cast throws if start set a different scan strategy, so the cast is part of the
        // check.
        val strategy = BeaconManager.getInstanceForApplication(context).settings.scanStrategy as ForegroundServiceScanStrategy
        assertTrue(strategy.notification === notification)
        assertEquals(com.welbemex.beacon.R.id.beacon_foreground_service_notification, strategy.notificationId)
    }

    @Test
    fun droppedRegionsStopMonitoringAndAnEmptyUpdateStopsAll() {
        // The filter drops any beacon with major 9, so of the two beacons below only 1-2 becomes a
        // monitored region.
        val service = service(BeaconFilter { beacons -> beacons.filter { it.major != 9 } })
        service.start()
        val manager = BeaconManager.getInstanceForApplication(context)
        service.update(listOf(Beacon(uuid, 1, 2), Beacon(uuid, 9, 9)))
        waitFor("monitoring") { manager.getMonitoredRegions().size == 1 }
        // A new list replaces the whole set: region 1-2 must be dropped and 3-4 added.
        service.update(listOf(Beacon(uuid, 3, 4)))
        waitFor("the new region only") {
            manager.getMonitoredRegions().map { it.uniqueId } == listOf("$uuid-3-4")
        }
        // An empty update must remove every region and also the monitor notifiers.
        service.update(emptyList())
        waitFor("no region") { manager.getMonitoredRegions().isEmpty() && manager.monitorNotifiers.isEmpty() }
    }

    @Test
    fun theLaterOfTwoQuickUpdatesHolds() {
        // A filter that takes a while over a non-empty list: the empty update comes in meanwhile.
        val service = service(BeaconFilter { beacons -> beacons.also { if (it.isNotEmpty()) Thread.sleep(300) } })
        service.start()
        service.update(listOf(Beacon(uuid, 1, 2)))
        service.update(emptyList())
        // One second outlasts the 300 ms filter delay; an empty region set afterwards shows that
        // the later update's result holds, not the slower earlier one.
        Thread.sleep(1000)
        assertTrue(BeaconManager.getInstanceForApplication(context).getMonitoredRegions().isEmpty())
    }
}
