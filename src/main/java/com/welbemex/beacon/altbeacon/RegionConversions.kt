package com.welbemex.beacon.altbeacon

import com.welbemex.beacon.common.beacon.BeaconRegion
import org.altbeacon.beacon.Region

/** The library's region for this one: same unique id and identifiers. */
fun BeaconRegion.toRegion(): Region = Region(uniqueId, uuid, major, minor)

/** This app's region for the library's one; a region without uuid keeps an empty uuid. */
fun Region.toBeaconRegion(): BeaconRegion = BeaconRegion(uniqueId, id1 ?: "", id2, id3)
