/*
 * Wraps each device-status suspend call, together with its arguments, as a LaunchBlock whose run
 * makes that one call. The completion argument is accepted and never stored or used.
 */
package com.welbemex.beacon.devicestatus

import android.content.IntentSender
import com.welbemex.beacon.framework.LaunchBlock
import com.welbemex.beacon.playservicesgeofence.PlayServicesException
import kotlin.coroutines.Continuation

/*
 * The blocks the device-status Java files launch: each runs one of the suspend functions of the
 * file of the same name.
 */

class StartSettingsCoroutine(
    private val prompter: DeviceStatusDependencies,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : LaunchBlock() {
    override suspend fun run() = startSettings(prompter)
}

class RefreshCampaignCoroutine(
    private val monitor: LocationStatusMonitor,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : LaunchBlock() {
    /**
     * The monitor is held until run and then handed to refreshCampaign as it is.
     */
    override suspend fun run() = refreshCampaign(monitor)
}

class IntentSenderCoroutine(
    private val prompter: PlayServicesStatusPrompter,
    private val sender: IntentSender,
    private val requestCode: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : LaunchBlock() {
    /**
     * The sender and request code reach intentSender exactly as they were given to the
     * constructor.
     */
    override suspend fun run() = intentSender(prompter, sender, requestCode)
}

class GeofenceDialogCoroutine(
    private val prompter: PlayServicesStatusPrompter,
    private val failure: PlayServicesException,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : LaunchBlock() {
    /**
     * The failure is held until run and then passed with the prompter to geofenceDialog.
     */
    override suspend fun run() = geofenceDialog(prompter, failure)
}
