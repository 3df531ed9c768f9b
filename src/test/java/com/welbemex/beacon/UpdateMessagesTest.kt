/*
 * Covers both ways the site's proximity messages are fetched again. An update_proximity_messages
 * action runs UpdateMessagesWorker. Afterwards the message source holds only the newly served
 * message, and the monitored regions follow its beacon. UpdateMessagesService runs a fetch in the
 * foreground under its notification and finishes its job without asking to be rescheduled.
 */
package com.welbemex.beacon

import android.Manifest
import android.app.Notification
import androidx.work.WorkInfo
import androidx.work.WorkManager
import api.AppConfig
import com.welbemex.beacon.ProximityTestSupport.awaitUntil
import com.welbemex.beacon.ProximityTestSupport.freshGraph
import com.welbemex.beacon.ProximityTestSupport.LIBRARY_UUID
import com.welbemex.beacon.ProximityTestSupport.message
import com.welbemex.beacon.ProximityTestSupport.serveMessages
import android.content.pm.PackageManager
import org.altbeacon.beacon.BeaconManager
import com.welbemex.beacon.common.repository.MessageSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.Preferences
import site.StandInServer

/** An update action runs the worker, and the update service runs under its notification; both fetch the site's messages. */
@RunWith(RobolectricTestRunner::class)
class UpdateMessagesTest {

    @Test
    fun anUpdateActionRunsTheWorkerWhichFetchesTheMessagesAndWatchesTheirBeacons() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        // site is the folder the server serves from, so writing into it changes what the next
        // fetch returns.
        StandInServer.onSiteCopy { _, site ->
            val graph = freshGraph(app)
            Robolectric.buildService(ProximityPluginService::class.java).create().startCommand(0, 1)
            val manager = BeaconManager.getInstanceForApplication(app)
            // The list must be exactly the door's region, so this also checks that no other region
            // is monitored.
            awaitUntil("the library door's region") { manager.getMonitoredRegions().map { it.uniqueId } == listOf("$LIBRARY_UUID-1-2") }
            // Replaces the served messages with a single one whose beacon has minor 3.
            serveMessages(site, message("moved", "Moved", null, null, minor = 3))

            // Emitting this action map starts the worker, whose WorkInfos carry its class name as
            // a tag.
            graph.getActionDispatcher().emit(mapOf("update_proximity_messages" to true))

            val work = WorkManager.getInstance(app)
            awaitUntil("the update work") {
                // get() blocks on the future of the tagged work infos.
                work.getWorkInfosByTag(UpdateMessagesWorker::class.java.name).get().any { it.state == WorkInfo.State.SUCCEEDED }
            }
            // Only the moved message is left, so the fetch replaced the stored messages rather
            // than adding to them.
            assertEquals(listOf("moved"), runBlocking { MessageSource.registered!!.getAllMessages() }.map { it.id })
            // Only the minor-3 region remains, so the door's old region was removed.
            awaitUntil("the moved beacon's region alone") { manager.getMonitoredRegions().map { it.uniqueId } == listOf("$LIBRARY_UUID-1-3") }
        }
    }

    @Test
    fun theUpdateServiceShowsItsNotificationWhileItFetchesTheMessages() {
        val app = RuntimeEnvironment.getApplication()
        StandInServer.start().use { server ->
            Preferences.getGlobalPreferences().edit().putString(AppConfig.KEY_BASE_URL, server.baseUrl).commit()
            freshGraph(app).getCampaignManager()
            val service = Robolectric.buildService(UpdateMessagesService::class.java).create().get()

            // onStartJob is called directly, with null JobParameters.
            service.onStartJob(null)

            val notification = shadowOf(service).lastForegroundNotification!!
            assertEquals(BeaconConstants.update_messages_service_foreground_notification, shadowOf(service).lastForegroundNotificationId)
            assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT)!!.isNotEmpty())
            // The messages are read only once the foreground has stopped, which marks the end of
            // the update.
            awaitUntil("the update's end") { shadowOf(service).isForegroundStopped }
            // After the fetch, library-welcome is the only message held, and it is the one
            // StandInServer's own site serves.
            assertEquals(listOf("library-welcome"), runBlocking { MessageSource.registered!!.getAllMessages() }.map { it.id })
        }
    }

    @Test
    fun theUpdateServiceMarksItsJobFinishedWhenTheUpdateEnds() {
        // No StandInServer is started here, yet the job still reaches its end and does not ask to
        // be rescheduled.
        val service = Robolectric.buildService(UpdateMessagesService::class.java).create().get()
        service.onStartJob(null)
        awaitUntil("the job's end") { shadowOf(service).isJobFinished }
        assertFalse(shadowOf(service).isRescheduleNeeded)
    }
}
