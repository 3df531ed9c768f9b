/*
 * Opens the prompter's enable intent from its activity, and builds that intent on first use.
 */
package com.welbemex.beacon.devicestatus

internal suspend fun startSettings(prompter: DeviceStatusDependencies) {
    prompter.activityProvider().startActivity(prompter.enableIntentLazy.value)
}
