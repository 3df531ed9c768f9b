/*
 * Describes the app and device for the server's device header. The from method fills it from the
 * package manager and Build, so no field but appId is ever null.
 */
package device

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/** The app and device as the server's device header names them. */
class DeviceInfo(
    val appId: String?,
    val appVersion: String,
    val platform: String,
    val osVersion: String,
    val model: String,
) {
    companion object {
        fun from(context: Context, repository: DeviceMetadataRepository): DeviceInfo {
            val version = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                // An unknown package leaves the version null, which becomes an empty string below.
                null
            }
            return DeviceInfo(repository.appId, version ?: "", "android", Build.VERSION.RELEASE ?: "", Build.MODEL ?: "")
        }
    }
}
