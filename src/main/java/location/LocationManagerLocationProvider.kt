/*
 * Turns a LocationRequestConfig into a flow of location updates read from the platform
 * LocationManager. The priority picks a provider, then three guards (no manager, provider not on
 * the device, provider disabled) each emit one Failure and end the flow. Otherwise a callbackFlow
 * registers a listener on the main looper, pauses and resumes it as the activity leaves and
 * returns to the foreground, and unregisters it when collection stops. The outer flow relays those
 * updates until the configured timeout, which ends in a TimeoutException failure.
 */
package location

import android.location.LocationManager
import android.os.Looper
import app.activity.ActivityLifecycleMonitor
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import util.collectWithTimeout

class LocationManagerLocationProvider(
    private val activityLifecycleMonitor: ActivityLifecycleMonitor,
    private val providerEnabledCheck: suspend (
        LocationManager,
        String
    ) -> Boolean
) : LocationSource {

    override fun observeLocation(locationRequestConfig: LocationRequestConfig): Flow<LocationUpdate> = flow {
        val activity = activityLifecycleMonitor.getActivity()

        val locationManager = activity.getSystemService(LocationManager::class.java)

        // HIGH_ACCURACY maps to GPS, and NO_POWER maps to the passive provider, which only
        // receives fixes that other requests produce.
        val provider = when (locationRequestConfig.priority) {
            Priority.HIGH_ACCURACY -> LocationManager.GPS_PROVIDER

            // Both LOW_POWER and BALANCED_POWER use the network provider.
            Priority.LOW_POWER -> LocationManager.NETWORK_PROVIDER

            Priority.BALANCED_POWER_ACCURACY -> LocationManager.NETWORK_PROVIDER

            Priority.NO_POWER -> LocationManager.PASSIVE_PROVIDER
        }

        if (locationManager == null) {
            emit(
                LocationUpdate.Failure(
                    LocationException.PlayServicesException
                )
            )
            return@flow
        }

        // Covers devices that lack the chosen provider, such as GPS. The failure carries the
        // requested name and the available list for diagnosis.
        if (provider !in locationManager.allProviders) {
            emit(
                LocationUpdate.Failure(
                    LocationException.DetailedException(
                        provider,
                        locationManager.allProviders
                    )
                )
            )
            return@flow
        }

        // The injected check runs only when the platform reports the provider disabled; if it
        // returns true, the flow continues.
        if (!locationManager.isProviderEnabled(provider) &&
            !providerEnabledCheck(locationManager, provider)
        ) {
            emit(
                LocationUpdate.Failure(
                    LocationException.SettingsException
                )
            )
            return@flow
        }

        val updates = callbackFlow {
            val listener = CallbackLocationListener(
                onLocation = { location ->
                    if (location != null) {
                        // trySend is used because the listener callback cannot suspend; null
                        // locations are dropped without any emission.
                        trySend(LocationUpdate.Success(location))
                    }
                }
            )

            // Callbacks arrive on the main looper, using the config's interval and minimum
            // displacement.
            locationManager.requestLocationUpdates(
                provider,
                locationRequestConfig.interval,
                locationRequestConfig.smallestDisplacement,
                listener,
                Looper.getMainLooper()
            )

            // Resume updates in the foreground and stop them in the background.
            val foregroundMonitorJob = launch {
                // Runs as a child of the callbackFlow scope, so it stops when that producer is
                // cancelled.
                activityLifecycleMonitor.foreground.onEach { isForeground ->
                    if (isForeground) {
                        locationManager.requestLocationUpdates(
                            provider,
                            locationRequestConfig.interval,
                            locationRequestConfig.smallestDisplacement,
                            listener,
                            Looper.getMainLooper()
                        )
                    } else {
                        locationManager.removeUpdates(listener)
                    }
                }.launchIn(this)
            }

            // Keeps the producer alive until the collector stops; cancelling the monitor first
            // keeps it from re-registering the listener after removal.
            awaitClose {
                foregroundMonitorJob.cancel()
                locationManager.removeUpdates(listener)
            }
        }

        // Each update is re-emitted downstream; when collectWithTimeout reports a timeout, a final
        // TimeoutException failure is emitted.
        collectWithTimeout(
            flow = updates,
            timeout = locationRequestConfig.timeout,
            onEach = { emit(it) },
            onTimeout = {
                emit(LocationUpdate.Failure(LocationException.TimeoutException))
            }
        )
    }
}
