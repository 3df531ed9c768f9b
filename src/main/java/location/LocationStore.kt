package location

import android.content.Context

/**
 * Keeps the device's last location: the callback facade's updates go to a [LocationPersister],
 * which stores each one under "lastKnownLocation".
 */
class LocationStore(context: Context) {

    val locationProvider = LocationProvider(context)

    init {
        locationProvider.addListener(LocationPersister(this))
    }
}
