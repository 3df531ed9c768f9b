package permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import app.resources.ResourceProvider

/**
 * Runtime permission requests. Each request gets its own request code; the activity hands the
 * answer back through [onResult], which tells the waiting listener.
 */
class PermissionRequester(
    private val strings: ResourceProvider,
    private val activity: suspend () -> Activity
) {

    /** Told once whether the permission was granted. */
    interface PermissionResultListener {
        fun onDenied()

        fun onGranted()
    }

    companion object {
        private const val FIRST_REQUEST_CODE = 0x5000

        private val pending = HashMap<Int, PermissionResultListener>()

        private var nextRequestCode = FIRST_REQUEST_CODE

        /** Asks for [permission] on [activity]; [listener] hears the answer. */
        @JvmStatic
        fun request(activity: Activity, permission: String, listener: PermissionResultListener) {
            val requestCode = synchronized(pending) {
                val code = nextRequestCode
                nextRequestCode = if (code == 0xFFFF) FIRST_REQUEST_CODE else code + 1
                pending[code] = listener
                code
            }
            ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        }

        /** The answer to a request: granted only when every result is a grant. */
        @JvmStatic
        fun onResult(requestCode: Int, grantResults: IntArray) {
            val listener = synchronized(pending) { pending.remove(requestCode) } ?: return
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                listener.onGranted()
            } else {
                listener.onDenied()
            }
        }
    }
}
