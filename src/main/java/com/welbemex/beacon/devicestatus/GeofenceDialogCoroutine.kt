package com.welbemex.beacon.devicestatus

import com.welbemex.beacon.R
import com.welbemex.beacon.playservicesgeofence.PlayServicesException

internal suspend fun geofenceDialog(locationProvider: LocationProvider, failure: PlayServicesException){
    // Shows the Play Services failure text with one OK button carrying no listener.
    locationProvider.failureNotifier().apply {
        setMessage(failure.message)
        setPositiveButton(R.string.ok, null)
    }.show()
}
