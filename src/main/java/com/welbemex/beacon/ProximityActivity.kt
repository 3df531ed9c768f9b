/*
 * Runs the plug-in's permission and Play services screens. For permissions, requestNext and
 * onRequestPermissionsResult loop, using per-permission flags in the repository preferences. The
 * loop ends when nothing is missing (onGranted runs), when the user refuses something still
 * askable (the activity finishes), or when only the settings dialog is left. For a Play services
 * failure it starts the error's resolution and finishes when that result returns, or else shows a
 * dialog that finishes on dismiss. With any other action it finishes at once.
 */
package com.welbemex.beacon

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.welbemex.beacon.dependencies.Dependencies
import com.welbemex.beacon.dependencies.ProximityServiceProvider
import com.welbemex.beacon.framework.PermissionUtils
import com.welbemex.beacon.permissions.PermissionFlow
import com.welbemex.beacon.permissions.PermissionUi
import com.welbemex.beacon.playservicesgeofence.PlayServicesException

/**
 * The proximity plug-in's own screen. The "action" extra says what it is for: asking for the
 * proximity permissions (then the settings dialog when they can no longer be asked for), or a
 * Play services failure carried in the "error" extra (its resolution, else a dialog).
 */
class ProximityActivity : AppCompatActivity() {

    /**
     * Set only on the permission path; while it is null, onRequestPermissionsResult ignores every
     * result.
     */
    private var permissionFlow: PermissionFlow? = null

    fun getDependencies(): Dependencies = ProximityServiceProvider.getProximityService(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (intent?.getStringExtra(EXTRA_ACTION)) {
            ACTION_PERMISSION -> askForPermissions()
            ACTION_PLAY_SERVICES_FAILURE -> showPlayServicesFailure()
            else -> finish()
        }
    }

    private fun askForPermissions() {
        val ui = PermissionUi(
            this,
            StringResourceIds.location_permission_title_format,
            StringResourceIds.location_permission_settings_message_format,
            StringResourceIds.cancel,
            AppSettingsOpener(0, this, ProximityActivity::class.java, "openAppSettings", "openAppSettings()V", 0)
        )
        // PermissionGrantedHandler becomes the flow's onGranted, which requestNext runs once
        // nothing is missing.
        val flow = PermissionFlow(lifecycleScope, getDependencies().getPermissionRepository(), ui, PermissionGrantedHandler(this))
        permissionFlow = flow
        requestNext(flow)
    }

    /** Asks for what is missing and may still be asked for; background location comes after foreground. */
    private fun requestNext(flow: PermissionFlow) {
        val missing = missingPermissions()
        if (missing.isEmpty()) {
            flow.onGranted.invoke()
            return
        }
        val preferences = flow.permissionRepository.preferences
        // A permission with no stored flag counts as askable (default true); only a denial in
        // onRequestPermissionsResult writes false.
        val askable = missing.filter { preferences.getBoolean(preferenceKey(it), true) }
        if (askable.isEmpty()) {
            // Nothing left that the system would ask for: only the app settings can grant it.
            flow.dialogShowing = true
            flow.permissionUi.showSettingsDialog()
            return
        }
        // Stays true until onRequestPermissionsResult clears it.
        flow.requestInFlight = true
        ActivityCompat.requestPermissions(this, askable.toTypedArray(), PERMISSION_REQUEST_CODE)
    }

    /**
     * Background location is listed only once fine location is granted, so on a device with
     * neither, the first pass asks for fine alone. BLUETOOTH_SCAN is checked only on API 31 (S)
     * and above.
     */
    private fun missingPermissions(): List<String> {
        val missing = mutableListOf<String>()
        if (!PermissionUtils.isFineLocationGranted(this)) {
            missing += Manifest.permission.ACCESS_FINE_LOCATION
        } else if (!PermissionUtils.isBackgroundLocationGranted(this)) {
            missing += Manifest.permission.ACCESS_BACKGROUND_LOCATION
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionUtils.isPermissionGranted(this, Manifest.permission.BLUETOOTH_SCAN)) {
            missing += Manifest.permission.BLUETOOTH_SCAN
        }
        return missing
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val flow = permissionFlow
        // Results for other request codes, or results that arrive with no flow (as on the Play
        // services path), are dropped.
        if (requestCode != PERMISSION_REQUEST_CODE || flow == null) {
            return
        }
        flow.requestInFlight = false
        flow.resultDelivered = true
        val editor = flow.permissionRepository.preferences.edit()
        var anyDenied = false
        // If grantResults is empty, as when the request is interrupted, getOrNull gives null, so
        // every permission counts as denied.
        permissions.forEachIndexed { index, permission ->
            if (grantResults.getOrNull(index) != PackageManager.PERMISSION_GRANTED) {
                anyDenied = true
                // The system asks again only while it would show a rationale.
                editor.putBoolean(preferenceKey(permission), ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
            }
        }
        editor.apply()
        // Example: fine location is refused with no rationale left, so its flag becomes false; if
        // nothing else missing is askable, requestNext falls through to the settings dialog
        // instead of finishing. A full grant also goes to requestNext, which then asks for
        // background location or runs onGranted.
        if (anyDenied && missingPermissions().any { flow.permissionRepository.preferences.getBoolean(preferenceKey(it), true) }) {
            // Refused but still askable: the user said no for now.
            finish()
            return
        }
        requestNext(flow)
    }

    private fun showPlayServicesFailure() {
        @Suppress("DEPRECATION")
        val error = intent.getParcelableExtra<PlayServicesException>(EXTRA_ERROR)
        val resolution = error?.resolution
        // Only a resolvable error that carries a resolution goes to the system; its result comes
        // back in onActivityResult.
        if (error != null && error.isResolvable && resolution != null) {
            startIntentSenderForResult(
                resolution.intentSender,
                resources.getInteger(IntegerResourceIds.play_services_resolution_activity_request_code),
                null, 0, 0, 0
            )
            return
        }
        // Uses the generic message when the extra or its message is missing; dismissing the dialog
        // closes the activity.
        AlertDialog.Builder(this)
            .setMessage(error?.message ?: getString(StringResourceIds.play_services_failure_generic_message))
            .setPositiveButton(StringResourceIds.ok, null)
            .setOnDismissListener { finish() }
            .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Finishes after the resolution whatever its result code.
        if (requestCode == resources.getInteger(IntegerResourceIds.play_services_resolution_activity_request_code)) {
            finish()
        }
    }

    companion object {
        const val EXTRA_ACTION = "action"
        const val EXTRA_ERROR = "error"
        const val ACTION_PERMISSION = "permissionAction"
        const val ACTION_PLAY_SERVICES_FAILURE = "playServicesFailureAction"
        private const val PERMISSION_REQUEST_CODE = 4105

        /** The PermissionRepository flag that says whether the system may still ask for the permission. */
        fun preferenceKey(permission: String): String = when (permission) {
            // Any other permission, ACCESS_FINE_LOCATION included, shares the foreground key.
            Manifest.permission.ACCESS_BACKGROUND_LOCATION -> "backgroundCanRequestLocationPermissionAgain"
            Manifest.permission.BLUETOOTH_SCAN -> "canRequestBluetoothScanPermissionAgain"
            else -> "foregroundCanRequestLocationPermissionAgain"
        }
    }

    object IntentBuilder {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
         * activity.
         */
        @JvmStatic
        fun newIntent(context: Context): Intent =
            Intent(context, ProximityActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
