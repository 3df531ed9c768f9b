/*
 * Checks that AppExitCookieCleanupService reports isRunning from its start until it is destroyed,
 * and that onTaskRemoved drops the site's cookies that have no expiry while keeping the one that
 * has.
 */
package welbemex.kurogo.cookies

import android.webkit.CookieManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppExitCookieCleanupServiceTest {

    @Test
    fun leavingTheAppClearsTheSessionCookiesOnly() {
        val site = "http://127.0.0.1:8080/"
        val cookies = CookieManager.getInstance()
        cookies.setCookie(site, "session=abc")
        // The first cookie has no Expires, so it is a session cookie; this one expires far ahead,
        // so it alone should survive.
        cookies.setCookie(site, "remember=yes; Expires=Fri, 01 Jan 2100 00:00:00 GMT")

        val controller = Robolectric.buildService(AppExitCookieCleanupService::class.java).create().startCommand(0, 1)
        assertTrue(AppExitCookieCleanupService.isRunning)

        controller.get().onTaskRemoved(null)
        assertEquals("remember=yes", cookies.getCookie(site))

        controller.destroy()
        assertFalse(AppExitCookieCleanupService.isRunning)
    }
}
