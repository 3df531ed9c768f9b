package location

import android.app.Activity
import android.location.Location
import androidx.appcompat.app.AppCompatActivity
import app.activity.ActivityLifecycleMonitor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import permissions.PermissionRequester

/** The Kotlin name of the permission gate in front of a location source. */
typealias ForegroundPermissionProvider = RequestForegroundLocationPermissionLocationProvider

/** Whether an activity of the app is in front. */
val ActivityLifecycleMonitor.foreground: Flow<Boolean>
    get() = activityState.map { it != null }

/** Asks for a runtime permission; the answer goes to [listener]. */
fun Activity.requestPermission(permission: String, listener: PermissionRequester.PermissionResultListener) =
    PermissionRequester.request(this, permission, listener)

/** The activity a locate-site dialog is built on. */
@Suppress("UNCHECKED_CAST")
suspend fun SiteLocator.contextSource(): AppCompatActivity =
    (activityProvider as suspend () -> AppCompatActivity).invoke()

/** A platform listener that passes on locations only. */
fun CallbackLocationListener(onLocation: (Location?) -> Unit): CallbackLocationListener =
    CallbackLocationListener({ location: Location -> onLocation(location) }, null, null, null)
