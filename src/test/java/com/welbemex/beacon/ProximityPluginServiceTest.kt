/*
 * Starts ProximityPluginService under Robolectric with different permission sets and checks what
 * the proximity graph does. freshGraph clears the cached graph first, so each test sees its own
 * campaign manager and state holder. awaitUntil idles the main looper and polls for up to five
 * seconds, because some of the work runs on other threads. With fine location, background location
 * and Bluetooth scan granted, the campaigns start, the status receivers register and beacon
 * regions from the site's messages are monitored. When Bluetooth scan is missing but may still be
 * asked for, the service stops the campaigns and prompts, either as a notification or over a
 * screen in front.
 */
package com.welbemex.beacon

import android.Manifest
import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.welbemex.beacon.ProximityTestSupport.awaitUntil
import com.welbemex.beacon.ProximityTestSupport.freshGraph
import com.welbemex.beacon.ProximityTestSupport.notification
import com.welbemex.beacon.ProximityTestSupport.serveWelcomeAndLater
import com.welbemex.beacon.ProximityTestSupport.LIBRARY_UUID
import android.content.Intent
import android.bluetooth.BluetoothManager
import com.welbemex.beacon.dependencies.ProximityCampaignManager
import com.welbemex.beacon.devicestatus.BluetoothStatusMonitor
import com.welbemex.beacon.devicestatus.LocationStatusMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import android.content.pm.PackageManager
import api.AppConfig
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.Region
import prefs.Preferences
import site.StandInServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProximityPluginServiceTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
    }

    /**
     * Class names of the receivers registered on the application, used to check which status
     * monitors are listening.
     */
    private fun receivers() = shadowOf(app).registeredReceivers.map { it.broadcastReceiver.javaClass.name }

    @Test
    fun withLocationAndBluetoothScanGrantedTheCampaignManagerStartsEnabled() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN
        )
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        StandInServer.start().use { server ->
            Preferences.getGlobalPreferences().edit().putString(AppConfig.KEY_BASE_URL, server.baseUrl).commit()
            val graph = freshGraph(app)

            // startCommand passes flags 0 and start id 1.
            Robolectric.buildService(ProximityPluginService::class.java).create().startCommand(0, 1)

            val manager = graph.getCampaignManager() as ProximityCampaignManager
            assertTrue(manager.started)
            assertTrue(manager.enabled)
            assertEquals(ProximityState.RUNNING_IN_BACKGROUND, graph.getServiceStateHolder().state)
            // started means the Bluetooth and location status receivers listen
            assertTrue(BluetoothStatusMonitor.BluetoothStateReceiver::class.java.name in receivers())
            assertTrue(LocationStatusMonitor.ProvidersChangedReceiver::class.java.name in receivers())
            assertNull(notification(app, BeaconConstants.permission_prompt_notification_id))
            // and the beacons of the site's active messages are watched
            val library = Region("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6-1-2", "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6", 1, 2)
            awaitUntil("the library beacon's region") { library in BeaconManager.getInstanceForApplication(app).getMonitoredRegions() }
        }
    }

    @Test
    fun withBluetoothScanMissingAndAskableItPostsThePromptAndStops() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        val graph = freshGraph(app)
        val manager = graph.getCampaignManager() as ProximityCampaignManager
        manager.start()
        // The manager is started and enabled before the service runs, so the test can see the
        // service stop it and disable it.
        manager.setEnabled(true)

        // The controller is kept so the service can be destroyed at the end.
        val controller = Robolectric.buildService(ProximityPluginService::class.java).create().startCommand(0, 1)

        // no screen is up, so the prompt comes as a notification that opens ProximityActivity
        awaitUntil("the permission prompt") { notification(app, BeaconConstants.permission_prompt_notification_id) != null }
        val prompt = notification(app, BeaconConstants.permission_prompt_notification_id)!!
        // savedIntent is the Intent the notification's PendingIntent would send.
        val opens = shadowOf(prompt.contentIntent).savedIntent
        assertEquals(ProximityActivity::class.java.name, opens.component!!.className)
        assertEquals(ProximityActivity.ACTION_PERMISSION, opens.getStringExtra(ProximityActivity.EXTRA_ACTION))
        // the campaigns that ran before are stopped and disabled
        assertFalse(BluetoothStatusMonitor.BluetoothStateReceiver::class.java.name in receivers())
        assertFalse(manager.started)
        assertFalse(manager.enabled)

        controller.destroy()
        // Destroying the service leaves the state holder at STOPPED.
        assertEquals(ProximityState.STOPPED, graph.getServiceStateHolder().state)
    }

    @Test
    fun aPermissionMarkedNotAskableAgainGivesNoPrompt() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val graph = freshGraph(app)
        // Marks Bluetooth scan as not askable again, in the permission repository's own
        // preferences.
        graph.getPermissionRepository().preferences.edit()
            .putBoolean("canRequestBluetoothScanPermissionAgain", false).commit()

        Robolectric.buildService(ProximityPluginService::class.java).create().startCommand(0, 1)

        // the else branch runs: background location is held, so the campaigns start anyway
        assertTrue((graph.getCampaignManager() as ProximityCampaignManager).started)
        assertNull(notification(app, BeaconConstants.permission_prompt_notification_id))
    }

    @Test
    fun aSightingOfAnActiveMessagesBeaconShowsThatMessageByName() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN
        )
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        // Turns the Bluetooth adapter on for this sighting test.
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        // The first lambda writes the "welcome" and "later" messages into the site folder the
        // server serves.
        StandInServer.onSiteCopy({ serveWelcomeAndLater(it) }) { _, _ ->
            freshGraph(app)
            Robolectric.buildService(ProximityPluginService::class.java).create().startCommand(0, 1)
            val manager = BeaconManager.getInstanceForApplication(app)
            // The sighting is fed only after the door's region is monitored.
            awaitUntil("the door's region") { manager.getMonitoredRegions().any { it.uniqueId == "$LIBRARY_UUID-1-2" } }

            // The fed beacon has the library uuid, major 1 and minor 2, which is the door beacon
            // of both messages.
            manager.feedSighting(org.altbeacon.beacon.Beacon(LIBRARY_UUID, 1, 2))

            // The notification id of a message is its id's hashCode.
            awaitUntil("the message") { notification(app, "welcome".hashCode()) != null }
            assertEquals("Welcome to the library", shadowOf(notification(app, "welcome".hashCode())).contentTitle)
            // "later" has the same beacon, but its window has not begun
            assertNull(notification(app, "later".hashCode()))
        }
    }

    @Test
    fun thePromptOpensOverTheScreenThatWasInFrontBeforeTheServiceStarted() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // The screen is set up before the service starts, so it is already in front when the
        // prompt comes.
        val screen = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()
        freshGraph(app)

        Robolectric.buildService(ProximityPluginService::class.java).create().startCommand(0, 1)

        var opened: Intent? = null
        // nextStartedActivity is consumed when it is read, so the lambda keeps the first intent it
        // sees.
        awaitUntil("the prompt over the screen") { shadowOf(screen).nextStartedActivity?.also { opened = it } != null }
        assertEquals(ProximityActivity::class.java.name, opened!!.component!!.className)
        // With a screen in front, no notification is posted.
        assertNull(notification(app, BeaconConstants.permission_prompt_notification_id))
    }
}
