package com.welbemex.beacon.devicestatus

import android.content.IntentSender

internal suspend fun intentSender(locationProvider: LocationProvider, conn: IntentSender, locationServiceStatusRequestCode: Int) {
    // No fill-in intent and zero flags, so the sender runs unchanged; its result returns under
    // this request code.
    locationProvider.resolutionStarter().startIntentSenderForResult(
        conn,
        locationServiceStatusRequestCode,
        null,
        0,
        0,
        0
    )

}
