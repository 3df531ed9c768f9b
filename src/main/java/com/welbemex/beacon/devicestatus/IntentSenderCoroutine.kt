/*
 * Starts the sender for a result from the prompter's activity, tagged with requestCode, with no
 * fill-in intent and zero flags.
 */
package com.welbemex.beacon.devicestatus

import android.content.IntentSender

internal suspend fun intentSender(prompter: PlayServicesStatusPrompter, sender: IntentSender, requestCode: Int) {
    prompter.activityProvider().startIntentSenderForResult(
        sender,
        requestCode,
        null,
        0,
        0,
        0
    )

}
