/*
 * Robolectric tests of ProximityActivity when it is opened to ask for permissions or to report a
 * Play services failure. Each test builds a fresh graph and launches the activity with an action
 * extra. It answers any system permission request by calling onRequestPermissionsResult directly.
 * It then checks the campaign manager's state, the stored "can request again" flags, the settings
 * dialog and whether the activity finishes. The preference keys written and read here must match
 * the ones the permission repository uses.
 */
package com.welbemex.beacon.permissions

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import com.welbemex.beacon.ProximityActivity
import com.welbemex.beacon.ProximityTestSupport.freshGraph
import com.welbemex.beacon.dependencies.ProximityCampaignManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PermissionPromptTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
    }

    /**
     * setup runs create, start and resume, so the permission request or dialog is already made
     * when this returns.
     */
    private fun launch(): ProximityActivity {
        val intent = ProximityActivity.IntentBuilder.newIntent(app)
            .putExtra(ProximityActivity.EXTRA_ACTION, ProximityActivity.ACTION_PERMISSION)
        return Robolectric.buildActivity(ProximityActivity::class.java, intent).setup().get()
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun asksForWhatIsMissingAndOnceGrantedStartsTheCampaignsAndCloses() {
        val graph = freshGraph(app)
        val activity = launch()

        // The first request asks only for fine location and BLUETOOTH_SCAN; background location is
        // not part of it.
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN),
            request.requestedPermissions
        )

        // All three permissions, background included, are granted before the result arrives, so
        // whatever the activity checks next finds them granted.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN
        )
        // Two results, one for each of the two requested permissions.
        activity.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            IntArray(2) { PackageManager.PERMISSION_GRANTED }
        )

        val manager = graph.getCampaignManager() as ProximityCampaignManager
        // A full grant must leave the campaign manager both started and enabled, and the activity
        // closing.
        assertTrue(manager.started)
        assertTrue(manager.enabled)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRefusalTheSystemWillNotAskAgainLeadsToTheSettingsDialog() {
        val graph = freshGraph(app)
        val activity = launch()
        val request = shadowOf(activity).lastRequestedPermission

        // refused with "don't ask again": the system shows no rationale any more
        activity.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            IntArray(2) { PackageManager.PERMISSION_DENIED }
        )

        val preferences = graph.getPermissionRepository().preferences
        // Both refusals are stored as "cannot ask again", and the settings dialog explains why
        // location is needed.
        assertFalse(preferences.getBoolean("foregroundCanRequestLocationPermissionAgain", true))
        assertFalse(preferences.getBoolean("canRequestBluetoothScanPermissionAgain", true))
        val dialog = latestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains("needs the location permission"))

        // "Settings" opens this app's details screen
        shadowOf(activity).clearNextStartedActivities()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        // The intent points at this app's details page through a "package:" URI.
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun cancelInTheSettingsDialogClosesTheScreen() {
        // commit writes synchronously, so the flags are stored before the activity reads them on
        // launch.
        freshGraph(app).getPermissionRepository().preferences.edit()
            .putBoolean("foregroundCanRequestLocationPermissionAgain", false)
            .putBoolean("canRequestBluetoothScanPermissionAgain", false)
            .commit()
        val activity = launch()

        // nothing is askable, so no system request: the settings dialog comes at once
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(activity.isFinishing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aPlayServicesFailureThatCannotBeResolvedIsShownInADialog() {
        freshGraph(app)
        val intent = ProximityActivity.IntentBuilder.newIntent(app)
            .putExtra(ProximityActivity.EXTRA_ACTION, ProximityActivity.ACTION_PLAY_SERVICES_FAILURE)
            .putExtra(ProximityActivity.EXTRA_ERROR, com.welbemex.beacon.playservicesgeofence.PlayServicesException(false, "Play services is missing", 1, null) as android.os.Parcelable)
        val activity = Robolectric.buildActivity(ProximityActivity::class.java, intent).setup().get()

        val dialog = latestDialog()
        assertEquals("Play services is missing", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Dismissing the failure dialog with its positive button closes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }
}
