/*
 * Checks under Robolectric that a WebView's timers are resumed once the activity is set up, paused
 * when it pauses and resumed again when it resumes. TimerShadow replaces WebView's pauseTimers and
 * resumeTimers so that each call appends to the shared list calls. After each lifecycle step the
 * test idles the main looper, so posted work has run before the list is compared. end empties the
 * list after every test, because the list outlives each test instance.
 */
package webview

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WebViewPauseResumeTest.TimerShadow::class])
class WebViewPauseResumeTest {

    /** Records the timer calls, which the framework's WebView shadow does not. */
    @Implements(WebView::class)
    class TimerShadow : ShadowWebView() {
        @Implementation
        protected fun pauseTimers() {
            calls += "pause"
        }

        @Implementation
        protected fun resumeTimers() {
            calls += "resume"
        }
    }

    @After
    fun end() {
        calls.clear()
    }

    @Test
    fun timersFollowTheActivity() {
        // the app builds its WebViewPauseResume at start
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("resume"), calls)

        controller.pause()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("resume", "pause"), calls)

        controller.resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("resume", "pause", "resume"), calls)
    }

    companion object {
        /**
         * Kept in the companion so the shadow, which Robolectric creates, and the test read and
         * write the same list.
         */
        val calls = mutableListOf<String>()
    }
}
