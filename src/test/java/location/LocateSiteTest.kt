package location

import android.Manifest
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import site.StandInServer
import site.waitFor
import sitecontent.LocateSiteApiResponse
import welbemex.kurogo.activity.ModuleActivity
import java.io.File

/** A locate-site response prompts the user; confirm shows its URL, cancel asks the site again. */
@RunWith(RobolectricTestRunner::class)
class LocateSiteTest {

    private val responses = MutableStateFlow<LocateSiteApiResponse?>(null)
    private val shown = mutableListOf<ContentRequest>()
    private val events = mutableListOf<AppEvent>()

    @Before
    fun setUp() {
        // This base matches the URLs in the responses below; the events built from cancel URLs
        // carry it without the trailing slash.
        KgoUrlCreator.init(Uri.parse("http://127.0.0.1:8080/"), "kgo")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The handler is built only for its effect: it reacts to each later value of responses,
        // and shown and events record what confirm and cancel lead to.
        LocationSwitchHandler(responses, { activity }, { shown += it }, { events += it })
    }

    private fun respond(vararg data: Pair<String, String>) {
        // Each call replaces the flow's value; the map keys are the response fields that the
        // handler reads.
        responses.value = LocateSiteApiResponse(mapOf(*data))
    }

    /** The dialog the response leads to, once the collecting coroutine has reached the main thread. */
    private fun awaitDialog(): AlertDialog? {
        // The loop runs up to 100 rounds of idle plus a 20 ms sleep, about two seconds, before
        // giving up with null; the sleep gives the coroutine time to post to the main looper.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun click(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        // Idling after the click runs the work the button handler posted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun confirmShowsTheConfirmUrl() {
        respond(
            "message" to "You are near the north campus.",
            "confirmButtonTitle" to "Switch",
            "confirmButtonWebURL" to "http://127.0.0.1:8080/north/index",
        )
        // fail throws, so return fail(...) only serves to give the dialog a non-null type.
        val dialog = awaitDialog() ?: return fail("no dialog shown")

        click(dialog, DialogInterface.BUTTON_POSITIVE)

        // single() also checks that exactly one request was shown, and confirm must emit no event.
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

        // This response differs from the first in every field, so the flow emits it and a new
        // dialog appears.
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
        // About 200 ms of idling gives a dialog time to appear before the test asserts that none
        // did.
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun theStartedAppAsksTheSiteWithTheDeviceLocationAndPrompts() {
        val answer = """{"response": {"message": "You are near the north campus.",
            "confirmButtonTitle": "Switch", "confirmButtonWebURL": "http://127.0.0.1:8080/news/",
            "cancelButtonTitle": "Again", "cancelButtonURL": "http://127.0.0.1:8080/kurogo/locatesite.json"}}"""
        StandInServer.onSiteCopy({ site -> File(site, "api/locatesite.json").writeText(answer) }) { server, _ ->
            val application = RuntimeEnvironment.getApplication()
            shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            val locationManager = application.getSystemService(LocationManager::class.java)!!
            shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
            val prompt = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
            // feed runs on every round of waitFor, so a fix arrives whenever the app starts
            // listening.
            val feed = { shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.14; longitude = 11.58 }) }
            // Log lines have the form "GET /path?query -> status", so this keeps only locate-site
            // calls.
            val asked = { server.requests.filter { it.startsWith("GET /api/locatesite") } }
            waitFor { feed(); prompt() != null }

            val first = prompt() ?: error("no prompt shown")
            assertEquals("You are near the north campus.", first.findViewById<android.widget.TextView>(android.R.id.message)?.text.toString())
            // Exactly one request so far, with the fed coordinates as its query.
            assertEquals(listOf("GET /api/locatesite?latitude=48.14&longitude=11.58 -> 200"), asked())

            // cancel asks the site again; the same answer prompts again
            click(first, DialogInterface.BUTTON_NEGATIVE)
            // The second prompt must be a different dialog object, not the first one still found
            // as the latest.
            waitFor { feed(); prompt().let { it != null && it !== first } }
            val again = prompt() ?: error("no second prompt shown")
            assertTrue(again !== first)
            // Cancel's locatesite.json URL led to a second request.
            assertEquals(2, asked().size)

            // confirm opens its link
            click(again, DialogInterface.BUTTON_POSITIVE)
            // The confirm URL was rewritten to server.baseUrl + "news/", which the web view gets
            // as the base URL of loadDataWithBaseURL.
            val shown = { activity.findViewById<WebView>(app.R.id.web_view)?.let { shadowOf(it).lastLoadDataWithBaseURL } }
            waitFor { shown()?.baseUrl == server.baseUrl + "news/" }
            assertEquals(server.baseUrl + "news/", shown()?.baseUrl)
        }
    }
}
