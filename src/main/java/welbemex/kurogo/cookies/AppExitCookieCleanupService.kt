package welbemex.kurogo.cookies

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.webkit.CookieManager

/**
 * Runs while the app is in use and clears the session cookies of the web pages when the app's task
 * is removed (the user leaves the app for good), so no page session outlives the app.
 */
class AppExitCookieCleanupService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        isRunning = true
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        clearSessionCookies()
        stopSelf()
    }

    override fun onDestroy() {
        isRunning = false
        super.onDestroy()
    }

    private fun clearSessionCookies() {
        val cookies = CookieManager.getInstance()
        cookies.removeSessionCookies(null)
        cookies.flush()
    }

    companion object {
        /** True from the service's start until it is destroyed. */
        @JvmStatic
        var isRunning: Boolean = false
            private set
    }
}
