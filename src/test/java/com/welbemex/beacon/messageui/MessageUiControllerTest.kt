/*
 * Drives MessageUiController.handle with a raw continuation instead of a regular suspend call. The
 * coroutine runs Unconfined, so it starts at once on the test thread and stops inside handle. The
 * test then idles the main looper, where the message gets posted, and waits until the continuation
 * is resumed and the job ends. It finally checks that one notification carries the message's text
 * as its title and that nothing stays pending.
 */
package com.welbemex.beacon.messageui

import android.app.NotificationManager
import android.os.Looper
import com.welbemex.beacon.common.message.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@RunWith(RobolectricTestRunner::class)
class MessageUiControllerTest {
    @Test
    fun handlePostsTheMessageOnTheMainThreadAndResumes() {
        val context = RuntimeEnvironment.getApplication()
        val controller = MessageUiController(context)
        val message = Message("welcome", Message.Status.PROXIMITY_MESSAGE, Message.Region(), Message.TimeWindow(), emptyList(), emptyList(), "Welcome in")
        val job = GlobalScope.launch(Dispatchers.Unconfined) {
            // handle's return value becomes the suspension outcome; the check below expects the
            // coroutine to stay suspended until handle resumes `it`.
            suspendCoroutineUninterceptedOrReturn<Unit> { MessageUiController.handle(controller, message, it) }
        }
        assertFalse(job.isCompleted)
        shadowOf(Looper.getMainLooper()).idle()
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to five seconds because the resume may come after the looper has been
        // idled.
        while (!job.isCompleted && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertTrue(job.isCompleted)
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Welcome in", shadowOf(posted).contentTitle)
        assertEquals(null, controller.pending)
    }
}
