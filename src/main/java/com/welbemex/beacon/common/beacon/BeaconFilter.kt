package com.welbemex.beacon.common.beacon

/** Picks the beacons that are to be monitored. */
fun interface BeaconFilter {
    fun filter(beacons: Collection<Beacon>): Iterable<Beacon>
}
