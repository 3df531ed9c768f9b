/*
 * Shows a dialog saying the Bluetooth service is unavailable, with an OK button that has no click
 * handler.
 */
package com.welbemex.beacon.devicestatus

import com.welbemex.beacon.R

internal suspend fun unavailableDialog(prompter: DeviceStatusDependencies) {
    prompter.dialogBuilderProvider().apply {
        setMessage(R.string.bluetooth_service_unavailable_dialog_message)
        setPositiveButton(R.string.ok, null)
    }.show()
}
