package bridge

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.activity.ActivityLifecycleMonitor
import app.content.ContentRequest
import app.content.source.ContentSource
import app.contentresult.ContentRequestResult
import app.kgourl.KgoUrlCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import location.BestServiceLocationProvider
import location.ForegroundPermissionProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permissions.PermissionRequester

/** J11: a page asks the bridge for its location and gets it back in its own callback. */
@RunWith(RobolectricTestRunner::class)
class LocationBridgeHandlerTest {

    private val page = "https://site.example/campus/map"
    private val monitor = ActivityLifecycleMonitor()
    private lateinit var activity: AppCompatActivity
    private lateinit var webView: WebView
    private lateinit var handler: LocationBridgeHandler

    @Before
    fun setUp() {
        KgoUrlCreator.init(Uri.parse("https://site.example/campus/"), "kgo")
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        webView = WebView(activity).apply { loadUrl(page) }
        activity.setContentView(webView)
        monitor.onActivityResumed(activity)
        shadowOf(activity.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // as EntryPointDependenciesImpl chains it, over the page location source of J11
        val locationProvider = ForegroundPermissionProvider(
            BestServiceLocationProvider(activity, monitor, MutableSharedFlow()), monitor::getActivity
        )
        handler = LocationBridgeHandler(CoroutineScope(Dispatchers.Unconfined), locationProvider, monitor::getActivity)
    }

    /** The page's request, as its web view hands it on; returns the answer the page got. */
    private fun askAndAnswer(answer: () -> Unit): JSONObject {
        val request = ContentRequest(
            KgoUrlCreator.create("kgo://bridge/location?callback=onLocation")!!, source = ContentSource(page), fromWebView = true
        )
        assertTrue(handler.canHandle(request))
        assertEquals(ContentRequestResult.Handled, handler.handle(request))
        idle()
        answer()
        idle()
        val script = shadowOf(webView).lastEvaluatedJavascript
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
            PermissionRequester.onResult(request.requestCode, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        assertEquals("ResolutionException", answer.getString("error"))
    }
}
