package helpers

import android.app.Activity
import permissions.PermissionRequester

/** The activity base's name for [PermissionRequester]'s requests and answers. */
object PermissionHelper {

    @JvmStatic
    fun requestPermission(activity: Activity, permission: String, listener: PermissionRequester.PermissionResultListener) =
        PermissionRequester.request(activity, permission, listener)

    @JvmStatic
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) =
        PermissionRequester.onResult(requestCode, grantResults)
}
