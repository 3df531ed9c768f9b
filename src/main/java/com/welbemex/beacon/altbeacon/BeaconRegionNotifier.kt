package com.welbemex.beacon.altbeacon

import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.beacon.BeaconEventPayload
import com.welbemex.beacon.common.beacon.MonitoringEvent
import com.welbemex.beacon.common.beacon.RangingEvent
import com.welbemex.beacon.common.event.EventSource
import org.altbeacon.beacon.MonitorNotifier
import org.altbeacon.beacon.RangeNotifier
import org.altbeacon.beacon.Region

/**
 * Turns the library's callbacks into events: entering a region is INSIDE, leaving it OUTSIDE, and
 * beacons ranged in a region a RangingEvent. The state callback repeats enter/exit, so it sends
 * nothing.
 */
class BeaconRegionNotifier(private val events: EventSource<BeaconEventPayload>) : MonitorNotifier, RangeNotifier {
    override fun didEnterRegion(region: Region) {
        events.emit(MonitoringEvent(region.toBeaconRegion(), MonitoringEvent.EventType.INSIDE))
    }

    override fun didExitRegion(region: Region) {
        events.emit(MonitoringEvent(region.toBeaconRegion(), MonitoringEvent.EventType.OUTSIDE))
    }

    override fun didDetermineStateForRegion(state: Int, region: Region) = Unit

    override fun didRangeBeaconsInRegion(beacons: Collection<org.altbeacon.beacon.Beacon>, region: Region) {
        if (beacons.isEmpty()) return
        events.emit(RangingEvent(region.toBeaconRegion(), beacons.map { Beacon(it.id1, it.id2, it.id3) }))
    }
}
