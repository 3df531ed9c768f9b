package location

import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices

// Requests Play services location updates and sends them to the producer scope
class PlayServicesLocationFetch(
    private val provider: PlayServicesLocationProvider,
    private val request: LocationRequest,
) {

    suspend operator fun invoke(
        locationScope: ProducerScope<LocationUpdate>
    ) {
        // provide a fused location client from Google Play Services
        val locationClient = LocationServices.getFusedLocationProviderClient(
            provider.activityLifecycleMonitor.getActivity().applicationContext,
        )

        // receive location updates, trySend the latest one via producer
        class LastLocationCallback()
            : LocationCallback() {

            // Only the newest location in each result is forwarded, and an empty result sends
            // nothing. trySend does not suspend, so a full or closed channel drops the update
            // instead of blocking the main looper.
            override fun onLocationResult(locationResult: LocationResult) {
                (locationResult.locations.lastOrNull() as Location?)?.let { location ->
                    locationScope.trySend(LocationUpdate.Success(location))
                }
            }
        }

        // One callback instance is shared by every call below, so the foreground toggle and the
        // close handler act on the same registration.
        val callback = LastLocationCallback()
        locationClient.requestLocationUpdates(
            request,
            callback,
            Looper.getMainLooper(),
        )

        // request updates while the app is in the foreground, remove them otherwise
        val foregroundMonitorJob = locationScope.launch {
            // This runs inside locationScope, so it stops with the producer. Each true emission
            // repeats the call made just above with the same callback.
            provider.activityLifecycleMonitor.foreground.onEach { isInForeground ->
            if(isInForeground)
                locationClient.requestLocationUpdates(
                    request,
                    callback,
                    Looper.getMainLooper(),
                )
            else
                locationClient.removeLocationUpdates(callback)
            }.launchIn(this)
        }

        // stop the foreground monitor and remove the listener when the flow closes
        locationScope.awaitClose {
            // Cancel the monitor first so no further foreground emission reaches the toggle around
            // the final call with the callback.
            foregroundMonitorJob.cancel()
            locationClient.removeLocationUpdates(
                callback
            )
        }
    }
}
