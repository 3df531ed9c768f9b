package com.welbemex.beacon.dependencies

import android.app.Activity
import com.welbemex.beacon.ProximityPluginService
import com.welbemex.beacon.ServiceStateHolder
import com.welbemex.beacon.common.campaign.ProximityServiceStateUpdater
import com.welbemex.beacon.common.event.EventSource
import com.welbemex.beacon.devicestatus.DeviceStatusDependencies
import com.welbemex.beacon.permissions.PermissionRepository

/**
 * The proximity plug-in's graph, as its service, receivers and screens see it. AppComponent is
 * the one implementation; ProximityServiceProvider builds it once.
 */
interface Dependencies {

    /** The activity in front, or null when none is. */
    suspend fun getCurrentActivity(): Activity?

    /** Actions the host sends to the plug-in, e.g. "update_proximity_messages". */
    fun getActionDispatcher(): EventSource<Map<*, *>>

    fun setService(service: ProximityPluginService)

    fun getServiceStateHolder(): ServiceStateHolder

    fun getPermissionRepository(): PermissionRepository

    /** Builds the campaign parts if they are not built yet. */
    fun initialize()

    /** Drops the campaign parts; the next initialize builds them afresh. */
    fun reset()

    fun setEnabled(enabled: Boolean)

    fun getCampaignManager(): CampaignManager

    fun bluetoothServiceStatusPrompter(): DeviceStatusDependencies

    fun stateUpdater(): ProximityServiceStateUpdater

    companion object {
        /** The state the graph starts in: nothing built yet. */
        const val initState = 0
    }
}
