/*
 * Shows a dialog with the Play services failure's message and an OK button that has no click
 * handler.
 */
package com.welbemex.beacon.devicestatus

import com.welbemex.beacon.R
import com.welbemex.beacon.playservicesgeofence.PlayServicesException

internal suspend fun geofenceDialog(prompter: PlayServicesStatusPrompter, failure: PlayServicesException){
    prompter.dialogBuilderProvider().apply {
        setMessage(failure.message)
        setPositiveButton(R.string.ok, null)
    }.show()
}
