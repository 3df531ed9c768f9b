package app.activity

import android.app.Activity
import android.location.LocationManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow

/** Turns a switched-off location provider on by asking the user to do it in settings. */
class LocationServiceEnabler(
    activityResult: Flow<ActivityResult>,
    getActivity: suspend () -> Activity
) : EnableLocationServiceRequester(activityResult, getActivity as Function1<Continuation<Activity>, Any?>) {

    /** Whether [provider] is on once the user has answered the prompt. */
    suspend fun enableLocationService(locationManager: LocationManager, provider: String): Boolean {
        suspendCoroutineUninterceptedOrReturn<Unit> {
            requestEnableLocationServiceInSettings(this, it)
        }
        return locationManager.isProviderEnabled(provider)
    }
}
