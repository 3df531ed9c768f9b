/*
 * Robolectric tests of how the app reacts to Bluetooth state broadcasts, location provider changes
 * and Play services failures. Each test starts from a fresh dependency graph with the campaign
 * manager started. It sends a system broadcast or calls the prompter, then waits with awaitUntil
 * for one of three things: a dialog, a notification under location_service_status_notification_id,
 * or a started service. Whether the user gets a dialog or a notification depends on whether an
 * activity is up. The last test restarts ProximityPluginService through the Bluetooth-on path and
 * follows a beacon sighting through to its message notification.
 */
package com.welbemex.beacon.devicestatus

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import com.welbemex.beacon.BeaconConstants
import com.welbemex.beacon.ProximityActivity
import com.welbemex.beacon.ProximityPluginService
import com.welbemex.beacon.ProximityTestSupport.awaitUntil
import com.welbemex.beacon.ProximityTestSupport.freshGraph
import com.welbemex.beacon.ProximityTestSupport.notification
import com.welbemex.beacon.ProximityTestSupport.LIBRARY_UUID
import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import org.altbeacon.beacon.BeaconManager
import site.StandInServer
import com.welbemex.beacon.ScreenActivity
import com.welbemex.beacon.dependencies.AppComponent
import com.welbemex.beacon.playservicesgeofence.PlayServicesException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DeviceStatusTest {

    private lateinit var app: Application
    private lateinit var graph: AppComponent

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        graph = freshGraph(app)
        // the campaign manager's start registers the status receivers
        graph.getCampaignManager().start()
    }

    /**
     * Sends only the new state, with no previous-state extra.
     */
    private fun bluetooth(state: Int) =
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))

    @Test
    fun bluetoothOffWithAScreenUpShowsTheDialogWhoseButtonAsksToTurnItOn() {
        // setup runs the activity through create, start and resume, so a screen is up when
        // Bluetooth goes off.
        val screen = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()

        bluetooth(BluetoothAdapter.STATE_OFF)

        awaitUntil("the Bluetooth dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            app.getString(com.welbemex.beacon.R.string.bluetooth_service_disabled_dialog_message),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )
        // With a screen up the dialog replaces the notification, so none may be posted under the
        // status id.
        assertNull(notification(app, BeaconConstants.location_service_status_notification_id))

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var started: Intent? = null
        // The activity start may come after the click is handled, so the test waits, keeping the
        // first intent it sees.
        awaitUntil("the enable request") { shadowOf(screen).nextStartedActivity?.also { started = it } != null }
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, started!!.action)
    }

    @Test
    fun bluetoothOffWithNoScreenPostsTheNotification() {
        // No activity is built here, so the app must fall back to the notification.
        bluetooth(BluetoothAdapter.STATE_OFF)
        awaitUntil("the Bluetooth notification") {
            notification(app, BeaconConstants.location_service_status_notification_id) != null
        }

        val posted = notification(app, BeaconConstants.location_service_status_notification_id)!!
        assertEquals("Bluetooth is off", shadowOf(posted).contentTitle.toString())
        // Tapping the notification asks the system to enable Bluetooth.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(posted.contentIntent).savedIntent.action)
    }

    @Test
    fun bluetoothOnRefreshesTheServiceState() {
        bluetooth(BluetoothAdapter.STATE_ON)

        var started: Intent? = null
        // Bluetooth coming on must lead to ProximityPluginService being started again.
        awaitUntil("the service restart") { shadowOf(app).nextStartedService?.also { started = it } != null }
        assertEquals(ProximityPluginService::class.java.name, started!!.component!!.className)
    }

    @Test
    fun aProvidersChangedBroadcastRunsTheSettingsCheck() {
        val locationManager = app.getSystemService(LocationManager::class.java)!!
        val wasOn = locationManager.isLocationEnabled
        // Flipping the location setting makes the broadcast below report a real change; the later
        // test without a flip expects no check at all.
        shadowOf(locationManager).setLocationEnabled(!wasOn)
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))

        // the check reaches Play services; here, as on a device without them, it fails and the
        // failure comes to the user as the Play services notification
        awaitUntil("the settings check's outcome") {
            notification(app, BeaconConstants.location_service_status_notification_id) != null
        }
        val posted = notification(app, BeaconConstants.location_service_status_notification_id)!!
        assertEquals(
            app.getString(com.welbemex.beacon.R.string.play_services_failure_notification_title),
            shadowOf(posted).contentTitle.toString()
        )
    }

    @Test
    fun aPlayServicesFailureWithoutAScreenPostsTheNotificationThatOpensProximityActivity() {
        // The prompter is called directly, and the notification is read at once without waiting,
        // so posting it happens during this call.
        val failure = PlayServicesException(false, "Play services is missing", 1, null)

        graph.playServicesStatusPrompter().handleGeofenceStatus(failure)

        val posted = notification(app, BeaconConstants.location_service_status_notification_id)!!
        assertEquals("Play services is missing", shadowOf(posted).contentText.toString())
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(ProximityActivity::class.java.name, opens.component!!.className)
        assertEquals(ProximityActivity.ACTION_PLAY_SERVICES_FAILURE, opens.getStringExtra(ProximityActivity.EXTRA_ACTION))
        // The notification opens ProximityActivity with the failure action and the same exception,
        // carried as a Parcelable extra.
        @Suppress("DEPRECATION")
        assertEquals(failure, opens.getParcelableExtra<PlayServicesException>(ProximityActivity.EXTRA_ERROR))
    }

    @Test
    fun aProvidersChangedBroadcastThatChangesNothingRunsNoCheck() {
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        // The sleep and main looper idle give any work started by the broadcast time to act before
        // the test asserts that nothing happened.
        Thread.sleep(300)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()

        assertNull(notification(app, BeaconConstants.location_service_status_notification_id))
        assertTrue(shadowOf(app).nextStartedService == null)
    }

    @Test
    fun bluetoothOnAgainWatchesTheBeaconsOnceTheServiceIsStartedAgain() {
        // Permissions and BLE support are granted so that only Bluetooth being off stands in the
        // way of scanning.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val adapter = shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter)
        // The graph from setUp is reset, and a new one is built inside onSiteCopy.
        graph.reset()
        StandInServer.onSiteCopy { _, _ ->
            freshGraph(app)
            adapter.setEnabled(false)
            // The service is created and started while the adapter is disabled, so its scan cannot
            // start yet.
            val service = Robolectric.buildService(ProximityPluginService::class.java).create().startCommand(0, 1)
            val manager = BeaconManager.getInstanceForApplication(app)

            // the scan could not start while Bluetooth was off; it comes back on
            adapter.setEnabled(true)
            bluetooth(BluetoothAdapter.STATE_ON)
            var started: Intent? = null
            awaitUntil("the service restart") { shadowOf(app).nextStartedService?.also { started = it } != null }
            // The restart intent goes to the same service instance as a second start command, with
            // start id 2.
            service.withIntent(started).startCommand(0, 2)

            awaitUntil("the library beacon's region") { manager.getMonitoredRegions().any { it.uniqueId == "$LIBRARY_UUID-1-2" } }
            manager.feedSighting(org.altbeacon.beacon.Beacon(LIBRARY_UUID, 1, 2))
            // The message notification is posted under the hash code of the message id.
            awaitUntil("the sighting's message") { notification(app, "library-welcome".hashCode()) != null }
        }
    }
}
