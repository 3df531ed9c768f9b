/*
 * Wraps another LocationSource and makes sure fine-location permission is granted before
 * delegating to it. When the permission is missing, it asks the activity once and stores the
 * pending answer in a shared CompletableDeferred, so a second collector awaits the same request
 * instead of prompting again. A denial emits one ResolutionException failure and ends the flow,
 * while a grant relays every update from the delegate.
 */
package location

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class RequestForegroundLocationPermissionLocationProvider(
    private val delegate: LocationSource,
    private val activityProvider: suspend () -> Activity
) : LocationSource {

    /**
     * Holds the in-flight permission answer; it is passed to BooleanResultCallback along with this
     * provider.
     */
    @JvmField var pendingPermissionResult: CompletableDeferred<Boolean>? = null

    override fun observeLocation(locationRequestConfig: LocationRequestConfig): Flow<LocationUpdate> = channelFlow {
        val activity = activityProvider()

        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The request is made only when no pending deferred exists, which keeps concurrent
            // collectors from prompting twice.
            val deferred = pendingPermissionResult ?: CompletableDeferred<Boolean>().also {
                pendingPermissionResult = it

                activity.requestPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    BooleanResultCallback(this@RequestForegroundLocationPermissionLocationProvider, it)
                )
            }

            // Suspends until the deferred is completed with the user's answer.
            if (!deferred.await()) {
                send(
                    LocationUpdate.Failure(
                        LocationException.ResolutionException
                    )
                )
                return@channelFlow
            }
        }

        delegate.observeLocation(locationRequestConfig).collect {
            send(it)
        }
    }
}
