package com.welbemex.beacon.common.campaign

import android.content.Context
import android.content.Intent
import com.welbemex.beacon.ProximityPluginService
import com.welbemex.beacon.common.framework.logging.FrameworkLogger
import com.welbemex.beacon.dependencies.CampaignManager

/**
 * Brings the proximity service up to date after a device change (location settings satisfied,
 * Bluetooth back on): it starts the service again, whose start re-checks permissions and starts
 * the campaigns.
 */
class ProximityServiceStateUpdater(context: Context, private val campaignManager: () -> CampaignManager) {
    private val appContext = context.applicationContext

    suspend fun refresh() {
        try {
            appContext.startService(Intent(appContext, ProximityPluginService::class.java))
        } catch (e: IllegalStateException) {
            // API 26+ refuses to start a service while the app is in the background.
            FrameworkLogger.error(e, this, "Unable to restart the proximity service")
        }
    }

    /**
     * Beacons are not watched while Bluetooth is off, so the campaigns are stopped first: the
     * service's start then starts them afresh, with the beacons.
     */
    suspend fun onBluetoothEnabled() {
        campaignManager().stop()
        refresh()
    }
}
