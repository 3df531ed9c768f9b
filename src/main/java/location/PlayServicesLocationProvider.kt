/*
 * Supplies device locations from Google Play services as a cold flow. observeLocation copies the
 * config onto a LocationRequest, and each collection runs ConfigureLocationCoroutine. That
 * coroutine first awaits a location-settings check and then streams fetched locations under a
 * timeout. If a RESOLUTION_REQUIRED ApiException is thrown, the system resolution screen is
 * launched and its answer is read from activityResult by request code. The two deferred fields are
 * shared by all collections, so concurrent callers wait on one check or one resolution.
 */
package location

import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityResult
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import app.R
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import util.collectWithTimeout

class PlayServicesLocationProvider(
    val activityLifecycleMonitor: ActivityLifecycleMonitor,
    private val activityResult: Flow<ActivityResult?>
) : LocationSource {

    // Shared so that concurrent callers wait for the same settings check or resolution
    @JvmField var settingsCheckDeferred: CompletableDeferred<Unit>? = null
    /**
     * Non-null only while a resolution is waiting for its activity result; it is reset to null
     * once the answer arrives.
     */
    private var resolutionDeferred: CompletableDeferred<Boolean>? = null

    override fun observeLocation(locationRequestConfig: LocationRequestConfig): Flow<LocationUpdate> {

        val locationRequest = LocationRequest.create()
        // The when has no else branch, so every Priority value must be mapped here for the
        // expression to compile.
        locationRequest.priority = when (locationRequestConfig.priority) {
            Priority.HIGH_ACCURACY -> LocationRequest.PRIORITY_HIGH_ACCURACY
            Priority.BALANCED_POWER_ACCURACY -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            Priority.LOW_POWER -> LocationRequest.PRIORITY_LOW_POWER
            Priority.NO_POWER -> LocationRequest.PRIORITY_NO_POWER
        }
        locationRequest.interval = locationRequestConfig.interval
        locationRequest.fastestInterval = locationRequestConfig.fastestInterval
        locationRequest.smallestDisplacement = locationRequestConfig.smallestDisplacement
        // Nothing runs until the flow is collected. Each collection builds a new
        // ConfigureLocationCoroutine around the same LocationRequest.
        return flow { ConfigureLocationCoroutine(locationRequest, locationRequestConfig).run(this) }
    }

    private inner class ConfigureLocationCoroutine(
        private val locationRequest: LocationRequest,
        private val locationRequestConfig: LocationRequestConfig
    ) {

        suspend fun run(collector: FlowCollector<LocationUpdate>) {

            try {
                prepareLocationClient(locationRequest)

                sendPlayServicesLocation(locationRequest, locationRequestConfig, collector)
            } catch (exception: Throwable) {
                when {

                    // The try covers both the settings check and the location stream, so
                    // RESOLUTION_REQUIRED from either one reaches the resolution path. Every other
                    // throwable, including cancellation, is rethrown unchanged.
                    exception !is ApiException || exception.statusCode != CommonStatusCodes.RESOLUTION_REQUIRED -> throw exception

                    // The cast takes a RESOLUTION_REQUIRED ApiException to be a
                    // ResolvableApiException. On acceptance, locations are sent again outside the
                    // try, so any failure in that second attempt propagates.
                    resolveSettingsException(exception as ResolvableApiException) -> sendPlayServicesLocation(
                        locationRequest,
                        locationRequestConfig,
                        collector
                    )
                    else -> collector.emit(LocationUpdate.Error(LocationException.SettingsException))
                }
            }
        }
    }

    @SuppressLint("VisibleForTests")
    private suspend fun prepareLocationClient(locationRequest: LocationRequest?) {

        val application: Context =
            activityLifecycleMonitor.getActivity().applicationContext

        // The first caller stores the deferred before starting the check, so concurrent callers
        // await the same check. settingsCheckDeferred is only ever assigned here, so later calls reuse
        // the first result.
        val settingsCheck = settingsCheckDeferred ?: run {

            val deferred = CompletableDeferred<Unit>()

            settingsCheckDeferred = deferred

            val locationRequests = ArrayList<LocationRequest>()

            // A null request leaves the list empty, so the check is built with no location
            // requests.
            if (locationRequest != null) {
                locationRequests.add(locationRequest)
            }

            val locationSettingsRequest = LocationSettingsRequest.Builder()
                .addAllLocationRequests(locationRequests)
                .setAlwaysShow(true)
                .setNeedBle(false)
                .build()

            // The task result goes to LocationSettingsCallback together with the deferred. This
            // call returns at once, and the await below does the waiting.
            LocationServices.getSettingsClient(application)
                .checkLocationSettings(locationSettingsRequest)
                .addOnCompleteListener(LocationSettingsCallback(this, deferred))

            deferred
        }

        // If the deferred was completed exceptionally, await rethrows that exception, which then
        // reaches the catch in ConfigureLocationCoroutine.run.
        settingsCheck.await()
    }

    private suspend fun resolveSettingsException(exception: ResolvableApiException): Boolean {

        val deferred = resolutionDeferred

        return when {
            // A resolution is already running, so this caller waits for that answer instead of
            // launching a second screen.
            deferred != null -> deferred.await()
            else -> {

                val sharedResult = CompletableDeferred<Boolean>()

                // Stored before the intent is started, so any caller arriving meanwhile takes the
                // branch above.
                resolutionDeferred = sharedResult

                val activity = activityLifecycleMonitor.getActivity()

                // The same request code is used below to pick this resolution's result out of
                // activityResult.
                val requestCode =
                    activity.resources.getInteger(R.integer.play_services_location_service_resolution_request_code)

                // If the exception has no resolution, nothing is launched. The wait below then
                // lasts until some result with this request code arrives.
                exception.resolution?.let {
                    activity.startIntentSenderForResult(
                        it.intentSender,
                        requestCode,
                        null,
                        0, 0, 0
                    )
                }

                // Waits for the result of the settings resolution started above
                val resolutionResult = activityResult
                    .filterNotNull()
                    .filter { it.requestCode == requestCode }
                    .map { it.resultCode == Activity.RESULT_OK }
                    .first()

                // This is cleared before completing, so a later settings failure starts a new
                // resolution. Callers already waiting still get this result through sharedResult.
                this.resolutionDeferred = null

                sharedResult.complete(resolutionResult)

                // The deferred was just completed, so this returns resolutionResult at once.
                sharedResult.await()
            }
        }
    }

    @SuppressLint("MissingPermission", "VisibleForTests")
    private suspend fun sendPlayServicesLocation(
        locationRequest: LocationRequest,
        locationRequestConfig: LocationRequestConfig,
        collector: FlowCollector<LocationUpdate>
    ) {
        // Locations come from a channelFlow driven by PlayServicesLocationFetch, and each one is
        // forwarded to the collector. The final lambda, given to collectWithTimeout together with
        // the config's timeout, emits a TimeoutException error.
        collectWithTimeout(
            channelFlow {
                PlayServicesLocationFetch(
                    this@PlayServicesLocationProvider,
                    locationRequest
                ).invoke(this)
            },
            locationRequestConfig.timeout,
            { collector.emit(it) }
        ) { collector.emit(LocationUpdate.Error(LocationException.TimeoutException)) }
    }

    companion object {

        /**
         * Compiled form of [prepareLocationClient], which [EnableLocationContinuation] resumes: the
         * first call runs the check with [continuation] waiting for it; the resumed call (sign bit
         * set in the state) returns the check's outcome.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun requestEnableLocationService(
            owner: PlayServicesLocationProvider,
            request: LocationRequest?,
            continuation: Continuation<*>
        ): Any? {
            if (continuation is EnableLocationContinuation && continuation.state and Int.MIN_VALUE != 0) {
                // Clearing the sign bit leaves the state as it was before resumption.
                continuation.state = continuation.state and Int.MAX_VALUE
                return continuation.takeResult()
            }
            // The caller's continuation is wrapped so that EnableLocationContinuation can re-enter
            // this function when the check ends. provider and request are also kept on the step.
            val step = EnableLocationContinuation(owner, continuation)
            step.provider = owner
            step.request = request
            step.state = 1
            // The function reference is called directly with the step as continuation. It returns
            // either the finished value or the suspension marker, and either one is passed
            // straight back to the caller.
            return (owner::prepareLocationClient as (LocationRequest?, Continuation<Unit>) -> Any?)(
                request,
                step as Continuation<Unit>
            )
        }

        /**
         * Compiled form of [resolveSettingsException], which [ResolutionContinuation] resumes in
         * the same way: the resumed call returns whether the user accepted the resolution.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun requestResolution(
            owner: PlayServicesLocationProvider,
            exception: ResolvableApiException?,
            continuation: Continuation<*>
        ): Any? {
            if (continuation is ResolutionContinuation && continuation.state and Int.MIN_VALUE != 0) {
                continuation.state = continuation.state and Int.MAX_VALUE
                return continuation.takeResult()
            }
            val step = ResolutionContinuation(owner, continuation)
            step.provider = owner
            step.exception = exception
            step.state = 1
            // A null exception throws IllegalStateException here, before any resolution is started
            // or resolutionDeferred is set.
            return (owner::resolveSettingsException as (ResolvableApiException, Continuation<Boolean>) -> Any?)(
                checkNotNull(exception) { "no settings exception to resolve" },
                step as Continuation<Boolean>
            )
        }
    }
}
