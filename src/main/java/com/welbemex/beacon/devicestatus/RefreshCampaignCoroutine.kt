/*
 * Suspend entry point that asks the location monitor's state updater to refresh.
 */
package com.welbemex.beacon.devicestatus

internal suspend fun refreshCampaign(monitor: LocationStatusMonitor){
    monitor.stateUpdater.refresh()
}
