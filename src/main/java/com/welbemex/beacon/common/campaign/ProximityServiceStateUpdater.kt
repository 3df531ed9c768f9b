package com.welbemex.beacon.common.campaign

import android.content.Context
import android.content.Intent
import com.welbemex.beacon.ProximityPluginService
import com.welbemex.beacon.common.framework.logging.FrameworkLogger

/**
 * Brings the proximity service up to date after a device change (location settings satisfied,
 * Bluetooth back on): it starts the service again, whose start re-checks permissions and starts
 * the campaigns.
 */
class ProximityServiceStateUpdater(context: Context) {
    private val appContext = context.applicationContext

    suspend fun refresh() {
        try {
            appContext.startService(Intent(appContext, ProximityPluginService::class.java))
        } catch (e: IllegalStateException) {
            // API 26+ refuses to start a service while the app is in the background.
            FrameworkLogger.error(e, this, "Unable to restart the proximity service")
        }
    }

    suspend fun onBluetoothEnabled() = refresh()
}
