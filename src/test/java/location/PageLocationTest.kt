/*
 * Builds the chain the app uses for page locations, a ForegroundPermissionProvider around a
 * BestServiceLocationProvider. It checks the first LocationUpdate for three cases: permission
 * granted with a fix fed, permission denied, and GPS switched off with the prompt declined.
 * firstPageUpdate starts collecting at once and returns a Deferred. Each test then drives the
 * LocationManager shadow, the permission result or the dialog, and reads the outcome with
 * getCompleted, which throws if nothing has arrived yet. The monitor is told the activity resumed,
 * so the chain has an activity for permission requests and prompts.
 */
package location

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.activity.ActivityLifecycleMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import permissions.PermissionRequester

/** A page's location comes from the LocationManager behind the permission gate. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class PageLocationTest {

    private lateinit var activity: AppCompatActivity
    private lateinit var locationManager: LocationManager
    /**
     * A fresh monitor per test instance; onActivityResumed in setUp makes getActivity return the
     * test activity.
     */
    private val monitor = ActivityLifecycleMonitor()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        monitor.onActivityResumed(activity)
        locationManager = activity.getSystemService(LocationManager::class.java)!!
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** The chain the app builds for pages: permission gate, then the best service. */
    private fun firstPageUpdate(): Deferred<LocationUpdate> {
        val pageLocation = ForegroundPermissionProvider(
            BestServiceLocationProvider(activity, monitor, MutableSharedFlow()),
            monitor::getActivity
        )
        // Unconfined runs the collector on this thread until it first suspends, so the location
        // request is already made when firstPageUpdate returns.
        val update = CoroutineScope(Dispatchers.Unconfined).async {
            pageLocation.observeLocation(LocationRequestConfig()).first()
        }
        // Idling runs any work the request posted to the main looper.
        idle()
        return update
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun grantedPermissionGivesTheLocationFedToTheLocationManager() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val update = firstPageUpdate()

        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.52
            longitude = 13.40
        })
        // Idling delivers the simulated fix to the listener before the result is read.
        idle()

        val location = (update.getCompleted() as LocationUpdate.Success).location
        assertEquals(52.52, location.latitude, 0.0)
        assertEquals(13.40, location.longitude, 0.0)
    }

    @Test
    fun deniedPermissionGivesAResolutionFailure() {
        val update = firstPageUpdate()

        // No permission was granted, so the gate asked for ACCESS_FINE_LOCATION alone; its request
        // code routes the denial back to that request.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions.single())
        // Delivering the denial completes the update without a further idle.
        PermissionRequester.onResult(request.requestCode, intArrayOf(PackageManager.PERMISSION_DENIED))

        val failure = update.getCompleted() as LocationUpdate.Failure
        assertTrue(failure.exception is LocationException.ResolutionException)
    }

    @Test
    fun switchedOffProviderLeftOffGivesASettingsFailure() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // With the provider off, the chain shows a prompt instead of getting a fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val update = firstPageUpdate()

        // the prompt to turn location on; the user says not now
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(prompt.isShowing)
        // Declining the prompt and idling must end the update with a SettingsException.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()

        val failure = update.getCompleted() as LocationUpdate.Failure
        assertTrue(failure.exception is LocationException.SettingsException)
    }
}
