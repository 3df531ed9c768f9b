package com.welbemex.beacon.common.beacon

/** What the beacon monitor reports. */
sealed interface BeaconEventPayload

/** The device went inside or outside a monitored region. */
data class MonitoringEvent(val region: BeaconRegion, val type: EventType) : BeaconEventPayload {
    enum class EventType { INSIDE, OUTSIDE }
}

/** Beacons seen in a ranged region. */
data class RangingEvent(val region: BeaconRegion, val beacons: List<Beacon>) : BeaconEventPayload
