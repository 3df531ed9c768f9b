package com.welbemex.beacon.common.beacon

/**
 * A beacon of a campaign: its proximity uuid, major and minor (null matches any), and where it
 * stands.
 */
data class Beacon(
    val uuid: String,
    val major: Int?,
    val minor: Int?,
    val latitude: Double? = null,
    val longitude: Double? = null,
) {
    companion object {
        @JvmStatic
        fun create(uuid: String, major: Int, minor: Int, latitude: Double, longitude: Double) =
            Beacon(uuid, major, minor, latitude, longitude)
    }
}
