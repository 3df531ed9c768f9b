/*
 * Tests CommunicateMessageViewModel's title and age label. The title is the message's HTML reduced
 * to text. The age is a short string in the largest fitting unit, and it updates as a ticker
 * advances. firstAge observes a fresh view model, drains the main looper and keeps the last
 * emitted label.
 */
package app.communicate

import android.os.Looper
import app.resources.AndroidStringResources
import java.time.Duration
import java.time.Instant
import messages.CommunicateMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommunicateMessageViewModelTest {

    private val resources = AndroidStringResources(RuntimeEnvironment.getApplication().resources)

    private fun viewModel(sent: Instant, html: String = "<p>Hi</p>") =
        CommunicateMessageViewModel(CommunicateMessage(sent, "summary", CommunicateMessage.Content(html)), resources)

    private fun firstAge(sent: Instant): String? {
        val ages = mutableListOf<String>()
        viewModel(sent).ageString.observeForever { ages.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        return ages.lastOrNull()
    }

    @Test
    fun titleFromHtmlAndAgeMovesFromMinutesToHoursAsTheTickerAdvances() {
        // Sent 60 minutes minus 3 s ago, so the first label is "59m". The bold tag is stripped
        // from the title, leaving "Lunch is served".
        val vm = viewModel(Instant.now().minus(Duration.ofMinutes(60)).plusSeconds(3), "<p><b>Lunch</b> is served</p>")
        assertEquals("Lunch is served", vm.title.toString().trim())

        val ages = mutableListOf<String>()
        vm.ageString.observeForever { ages.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("59m"), ages)

        // After 3.5 s of real time the message is past 60 minutes old. Idling the looper a minute
        // lets the ticker fire, so the label becomes "1h".
        Thread.sleep(3500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals(listOf("59m", "1h"), ages)
    }

    @Test
    fun largestUnitWins() {
        val now = Instant.now()
        // 400 days gives "1y". 364 days is under a year, so it falls to months as "12mo". 20 days
        // gives "2w". 90 minutes gives "1h", so partial units are dropped.
        assertEquals("1y", firstAge(now.minus(Duration.ofDays(400))))
        assertEquals("12mo", firstAge(now.minus(Duration.ofDays(364))))
        assertEquals("2w", firstAge(now.minus(Duration.ofDays(20))))
        assertEquals("3d", firstAge(now.minus(Duration.ofDays(3))))
        assertEquals("1h", firstAge(now.minus(Duration.ofMinutes(90))))
    }
}
