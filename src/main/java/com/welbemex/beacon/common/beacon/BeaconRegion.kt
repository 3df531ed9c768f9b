package com.welbemex.beacon.common.beacon

/** A region watched for beacons; a null major or minor matches any value. */
data class BeaconRegion(
    val uniqueId: String,
    val uuid: String,
    val major: Int?,
    val minor: Int?,
)
