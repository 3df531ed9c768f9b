package app.dependencies

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import app.activity.PluginActivity
import com.welbemex.beacon.ProximityPluginService
import api.AppConfig
import app.kgourl.KgoUrl
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.Preferences
import site.StandInServer
import site.waitFor
import welbemex.kurogo.activity.ModuleActivity
import welbemex.kurogo.application.KurogoApplication
import java.io.File

/** The request chain the graph builds for each tab takes the requests of each kind it names. */
@RunWith(RobolectricTestRunner::class)
class EntryPointRequestHandlersTest {

    private val application = KurogoApplication.instance

    /** Starts the app on a copy of the example site with a file to download; runs [test] with its base URL. */
    private fun withApp(test: (ModuleActivity, String) -> Unit) {
        StandInServer.onSiteCopy({ site ->
            File(site, "files").mkdirs()
            File(site, "files/guide.pdf").writeText("%PDF-1.4 guide")
        }) { server, _ ->
            val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
            waitFor { activity.component.getContentRepository().snapshots.value.items.size == 3 }
            try {
                test(activity, server.baseUrl)
            } finally {
                // The file provider keeps the folders of the first app that opened a download for the whole run.
                androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
            }
        }
    }

    private fun ModuleActivity.open(url: String) {
        handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun ModuleActivity.top(): String? = component.getContentRepository().snapshots.value.selected?.host?.kgoUrl?.toAndroidUri()?.path

    /** The downloaded file, which each test deletes: the download folder stays for the whole run. */
    private fun downloaded(activity: ModuleActivity) = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "guide.pdf")

    @Test
    fun webLinksGoToTheirTabDownloadTheBrowserTheAppConfigAndTheSession() = withApp { activity, baseUrl ->
        // a link naming a tab shows in that tab
        activity.open(baseUrl + "events/?_kgourl_navigationparent=1")
        waitFor { activity.top() == "/events/" }
        assertEquals(1, activity.component.getContentRepository().snapshots.value.selectedIndex)
        assertEquals("/events/", activity.top())

        // a download link is downloaded, not shown
        activity.open(baseUrl + "files/guide.pdf?_kgourl_type=download")
        waitFor { downloaded(activity).let { it.exists() && it.readText().isNotEmpty() } }
        assertEquals("%PDF-1.4 guide", downloaded(activity).readText())
        downloaded(activity).delete()
        assertEquals("/events/", activity.top())

        // an external link and a sign-in page go to the browser
        for (url in listOf("http://example.org/a?_kgourl_type=external", "http://example.org/sso?_kgourl_type=authentication")) {
            activity.open(url)
            waitFor { shadowOf(activity).peekNextStartedActivity() != null || shadowOf(application).peekNextStartedActivity() != null }
            val started = shadowOf(activity).nextStartedActivity ?: shadowOf(application).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertTrue(started.dataString!!.startsWith(url))
        }

        // the session the site gives, and its end
        val repository = application.dependencies.getApiRepository()
        activity.open("kgo://session/start?id=abc")
        assertEquals("abc", repository.sessionState.value)
        activity.open("kgo://session/end")
        assertNull(repository.sessionState.value)

        // a server switch
        activity.open("kgo://appconfig?serverBaseUrl=http%3A%2F%2F127.0.0.1%3A9%2F")
        assertEquals("http://127.0.0.1:9/", Preferences.getGlobalPreferences().getString(AppConfig.KEY_BASE_URL, null))
        assertEquals("/events/", activity.top())
    }

    @Test
    fun appLinksMoveTheStackDownloadAnswerThePageAndShowAPluginsResult() = withApp { activity, baseUrl ->
        activity.open(baseUrl + "news/")
        activity.open(baseUrl + "events/")
        waitFor { activity.top() == "/events/" }
        activity.open("kgo://stack/back")
        assertEquals("/news/", activity.top())
        activity.open("kgo://stack/root")
        assertEquals("/home/", activity.top())

        activity.open("kgo://download?url=" + Uri.encode(baseUrl + "files/guide.pdf"))
        waitFor { downloaded(activity).let { it.exists() && it.readText().isNotEmpty() } }
        assertEquals("%PDF-1.4 guide", downloaded(activity).readText())
        downloaded(activity).delete()

        // the bridge answers the page, tells of its page state, and drops what it does not offer
        val webView = activity.findViewById<WebView>(app.R.id.web_view)!!
        activity.open("kgo://bridge/home?callback=onHome")
        assertEquals("onHome(${JSONObject.quote(baseUrl)})", shadowOf(webView).lastEvaluatedJavascript)
        val pageStates = mutableListOf<KgoUrl>()
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) { application.dependencies.getApiRepository().pageStateChangeUrls.collect { pageStates += it } }
        activity.open("kgo://bridge/pagestate?url=" + Uri.encode(baseUrl + "news/"))
        waitFor { pageStates.isNotEmpty() }
        assertEquals(baseUrl + "news/", pageStates.single().toString())
        activity.open("kgo://bridge/battery?callback=onBattery")
        assertEquals("/home/", activity.top())

        // a plugin's result shows its link
        activity.open("kgo://activityresult?url=" + Uri.encode(baseUrl + "news/"))
        waitFor { activity.top() == "/news/" }
        assertEquals("/news/", activity.top())
    }

    @Test
    fun pluginLinksStartTheirPluginAndASearchInThePluginScreenShowsInTheApp() = withApp { activity, baseUrl ->
        // the proximity plug-in's link starts its service
        shadowOf(application).clearStartedServices()
        activity.open("kgo://plugin/proximity")
        waitFor { shadowOf(application).peekNextStartedService() != null }
        assertEquals(ProximityPluginService::class.java.name, shadowOf(application).nextStartedService.component!!.className)

        // another plugin's link starts PluginActivity for its result, which shows the site's menus
        activity.open("kgo://plugin/search")
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PluginActivity::class.java.name, started.component!!.className)
        val plugin = Robolectric.buildActivity(PluginActivity::class.java, started).setup().get()
        val search = plugin.findViewById<EditText>(app.R.id.navigation_search)!!
        waitFor { search.visibility == View.VISIBLE }
        search.setText("coffee")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        // its result comes back to the main screen, which shows the search
        shadowOf(activity).receiveResult(started, shadowOf(plugin).resultCode, shadowOf(plugin).resultIntent)
        waitFor { activity.top() == "/search/" }
        assertEquals(baseUrl + "search/?q=coffee", activity.component.getContentRepository().snapshots.value.selected?.host?.kgoUrl.toString())
    }
}
