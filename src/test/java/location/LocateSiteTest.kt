package location

import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.content.ContentRequest
import app.kgourl.KgoUrlCreator
import events.AppEvent
import events.HelloEvent
import events.LocateSiteEvent
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sitecontent.LocateSiteApiResponse

/** A locate-site response prompts the user; confirm shows its URL, cancel asks the site again. */
@RunWith(RobolectricTestRunner::class)
class LocateSiteTest {

    private val responses = MutableStateFlow<LocateSiteApiResponse?>(null)
    private val shown = mutableListOf<ContentRequest>()
    private val events = mutableListOf<AppEvent>()

    @Before
    fun setUp() {
        KgoUrlCreator.init(Uri.parse("http://127.0.0.1:8080/"), "kgo")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LocationSwitchHandler(responses, { activity }, { shown += it }, { events += it })
    }

    private fun respond(vararg data: Pair<String, String>) {
        responses.value = LocateSiteApiResponse(mapOf(*data))
    }

    /** The dialog the response leads to, once the collecting coroutine has reached the main thread. */
    private fun awaitDialog(): AlertDialog? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun click(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun confirmShowsTheConfirmUrl() {
        respond(
            "message" to "You are near the north campus.",
            "confirmButtonTitle" to "Switch",
            "confirmButtonWebURL" to "http://127.0.0.1:8080/north/index",
        )
        val dialog = awaitDialog() ?: return fail("no dialog shown")

        click(dialog, DialogInterface.BUTTON_POSITIVE)

        assertEquals("http://127.0.0.1:8080/north/index", shown.single().kgoUrl.asString())
        assertTrue(events.isEmpty())
    }

    @Test
    fun cancelTurnsItsUrlIntoAHelloOrLocateSiteEvent() {
        respond(
            "message" to "Stay on this site?",
            "cancelButtonTitle" to "Stay",
            "cancelButtonURL" to "http://127.0.0.1:8080/kurogo/hello.json",
        )
        click(awaitDialog() ?: return fail("no dialog shown"), DialogInterface.BUTTON_NEGATIVE)

        respond(
            "message" to "Look again?",
            "cancelButtonTitle" to "Again",
            "cancelButtonURL" to "http://127.0.0.1:8080/kurogo/locatesite.json",
        )
        click(awaitDialog() ?: return fail("no second dialog shown"), DialogInterface.BUTTON_NEGATIVE)

        assertEquals(
            listOf(HelloEvent("http://127.0.0.1:8080"), LocateSiteEvent("http://127.0.0.1:8080")),
            events
        )
        assertTrue(shown.isEmpty())
    }

    @Test
    fun responseWithoutAMessageShowsNoDialog() {
        respond("confirmButtonTitle" to "Switch", "confirmButtonWebURL" to "http://127.0.0.1:8080/north/index")
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNull(ShadowDialog.getLatestDialog())
    }
}
