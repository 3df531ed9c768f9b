package com.welbemex.beacon.dependencies

/** Starts and stops what watches for campaigns (device status, beacons, geofences). */
interface CampaignManager {
    fun start()

    fun stop()

    fun setEnabled(enabled: Boolean)

    fun reset()
}
