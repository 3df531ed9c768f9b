package bridge

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import org.json.JSONObject
import welbemex.kurogo.activity.ModuleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permissions.PermissionRequester

/** A page asks the bridge of the started app for its location and gets it back in its own callback. */
@RunWith(RobolectricTestRunner::class)
class LocationBridgeHandlerTest {

    private val page = "https://site.example/campus/map"
    private lateinit var activity: ModuleActivity
    private lateinit var webView: WebView

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
        // the web view of the page that asks
        webView = WebView(activity).apply { loadUrl(page) }
        activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(webView)
        // Enables GPS in the shadow LocationManager, the provider the simulated location in the
        // first test comes from.
        shadowOf(activity.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** The page's request, opened in the app; returns the answer the page got. */
    private fun askAndAnswer(answer: () -> Unit): JSONObject {
        activity.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("kgo://bridge/location?callback=onLocation")))
        // Idling runs the work that handleIntent posted; the second idle runs whatever the answer
        // set off, before the evaluated script is read.
        idle()
        answer()
        idle()
        val script = shadowOf(webView).lastEvaluatedJavascript
        // The script is used as the failure message, so a mismatch shows exactly what was
        // evaluated.
        assertTrue(script, script.startsWith("onLocation(") && script.endsWith(")"))
        return JSONObject(script.removePrefix("onLocation(").removeSuffix(")"))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun grantedPermissionAnswersTheFedLocation() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val answer = askAndAnswer {
            shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(
                Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.52; longitude = 13.40; accuracy = 8f }
            )
        }
        assertEquals(52.52, answer.getDouble("latitude"), 0.0)
        assertEquals(13.40, answer.getDouble("longitude"), 0.0)
        assertEquals(8.0, answer.getDouble("accuracy"), 0.0)
    }

    @Test
    fun deniedPermissionAnswersTheFailure() {
        val answer = askAndAnswer {
            val request = shadowOf(activity).lastRequestedPermission
            // Delivers the denial to PermissionRequester under the request code the activity used,
            // as the system result would.
            PermissionRequester.onResult(request.requestCode, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        assertEquals("ResolutionException", answer.getString("error"))
    }
}
