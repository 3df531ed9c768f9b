package com.welbemex.beacon

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.welbemex.beacon.dependencies.AppComponent
import com.welbemex.beacon.dependencies.ProximityServiceProvider
import org.junit.Assert.fail
import java.io.File
import org.robolectric.Shadows.shadowOf

/** Shared steps of the proximity tests. */
object ProximityTestSupport {

    /** Forgets the graph a previous test built, so each test gets its own for its application. */
    fun freshGraph(app: Application): AppComponent {
        ProximityServiceProvider::class.java.getDeclaredField("cachedService").apply {
            isAccessible = true
            set(null, null)
        }
        return ProximityServiceProvider.getProximityService(app) as AppComponent
    }

    /** Runs the main looper until [condition] holds; work on other threads gets time too. */
    fun awaitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    fun notification(app: Application, id: Int): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)

    const val LIBRARY_UUID = "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6"

    /** A proximity message at the library's fence and at the beacon of the given minor; times in seconds. */
    fun message(id: String, name: String, start: Long?, end: Long?, minor: Int = 2) = """
        {"id": "$id", "type": "proximity_message", "name": "$name",
         "region": {"active": true, "direction": "entering", "window": {"start": $start, "end": $end}},
         "geometryRefs": {"beacons": {"data": [{"id": "door"}]}, "geofences": {"data": [{"id": "library"}]}},
         "items": {
           "beacons": {"data": [{"type": "beacon", "id": "door", "attributes": "{\"uuid\": \"$LIBRARY_UUID\", \"major_identifier\": 1, \"minor_identifier\": $minor, \"geometry\": {\"type\": \"Point\", \"coordinates\": [8.5, 47.3]}}"}]},
           "geofences": {"data": [{"type": "geofence", "id": "library", "attributes": "{\"geometry\": {\"type\": \"Circle\", \"coordinates\": [8.5, 47.3], \"radius\": 150}}"}]}
         }}
    """

    /** Serves these messages from the site folder. */
    fun serveMessages(site: File, vararg messages: String) =
        File(site, "api/proximity/messages.json").writeText("""{"messages": [${messages.joinToString(",")}]}""")

    /** "welcome" runs from an hour ago for two hours, "later" starts in an hour: both at the library's door and fence. */
    fun serveWelcomeAndLater(site: File) {
        val now = System.currentTimeMillis() / 1000
        serveMessages(site, message("welcome", "Welcome to the library", now - 3600, now + 3600), message("later", "Later at the library", now + 3600, null))
    }
}

/** A screen in front, for the prompts that need one. */
class ScreenActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Kurogo)
        super.onCreate(savedInstanceState)
    }
}
