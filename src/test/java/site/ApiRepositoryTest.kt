package site

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.RuntimeEnvironment
import api.AppConfig
import api.RequestQueue
import com.fasterxml.jackson.databind.ObjectMapper
import java.net.ServerSocket
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import location.LocationProviderLocationRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welbemex.kurogo.activity.ModuleActivity
import java.io.File
import prefs.Preferences

@RunWith(RobolectricTestRunner::class)
class ApiRepositoryTest {

    /**
     * Incremented by the no-connection callback passed in repository; the tests expect 0 or 1.
     */
    private var noConnectionMessages = 0

    private fun repository(baseUrl: String): ApiRepository {
        // The base URL reaches the repository through the META_BASE_URL entry of this meta-data
        // bundle.
        val metaData = Bundle().apply { putString(AppConfig.META_BASE_URL, baseUrl) }
        return ApiRepository(
            RuntimeEnvironment.getApplication(), GlobalScope, Any(),
            ApiRequestRunner(RequestQueue(), Any()), Any(),
            AppConfig(metaData, Preferences.getGlobalPreferences()),
            MutableStateFlow(null), MutableSharedFlow(), MutableSharedFlow(),
            { config, interval -> LocationProviderLocationRepository({ emptyFlow() }, config, interval) }, Any(), { null },
            { noConnectionMessages++ }, Any(),
        )
    }

    @Test
    fun homeContentComesFromTheStandInServerAndIsCached() {
        StandInServer.start().use { server ->
            val repository = repository(server.baseUrl)
            assertTrue(runBlocking { repository.loadHomeContent() })

            val json = ObjectMapper()
            assertEquals("http://127.0.0.1:8080/home/", json.readTree(repository.helloResponse.value)["response"]["url"].asText())
            val links = json.readTree(repository.siteConfigResponse.value)["response"]["navigationGroupLinks"]
            assertEquals(listOf("Home", "News", "Events"), links.map { it["title"].asText() })
            // Each response is cached verbatim under its own key.
            val prefs = Preferences.getGlobalPreferences()
            assertEquals(repository.siteConfigResponse.value, prefs.getString("siteConfigResponseJson", null))
            assertEquals(repository.menusResponse.value, prefs.getString("menusResponseJson", null))
            assertEquals(repository.sitesResponse.value, prefs.getString("sitesResponseJson", null))
        }
    }

    @Test
    fun withTheServerGoneTheCachedContentStays() {
        val cachedHello = StandInServer.start().use { server ->
            val repository = repository(server.baseUrl)
            runBlocking { repository.loadHomeContent() }
            repository.helloResponse.value
        }
        // Binding port 0 and closing the socket at once gives a port with nobody listening, so
        // requests there fail to connect.
        val closedPort = ServerSocket(0).use { it.localPort }
        val repository = repository("http://127.0.0.1:$closedPort/")
        // This reads what the first repository stored in the shared global preferences.
        repository.restoreCachedContent()
        assertEquals(cachedHello, repository.helloResponse.value)

        assertFalse(runBlocking { repository.loadHomeContent() })
        assertEquals(cachedHello, repository.helloResponse.value)
        // Cached content means the user is not asked for a connection.
        assertEquals(0, noConnectionMessages)
    }

    @Test
    fun noServerAndNothingCachedAsksForAConnection() {
        val closedPort = ServerSocket(0).use { it.localPort }
        val repository = repository("http://127.0.0.1:$closedPort/")
        assertFalse(runBlocking { repository.loadHomeContent() })
        // With nothing cached, the failure is reported once through the callback and hello stays
        // null.
        assertEquals(1, noConnectionMessages)
        assertNull(repository.helloResponse.value)
    }

    @Test
    fun aResponseTheServerLacksLeavesTheOthersAndNeedsNoConnectionMessage() {
        // The site holds only api/hello.json, so hello loads, the other requests fail and
        // loadHomeContent returns false.
        val site = java.nio.file.Files.createTempDirectory("site")
        java.io.File(site.toFile(), "api").mkdirs()
        java.io.File("stubs/example-site/api/hello.json").copyTo(java.io.File(site.toFile(), "api/hello.json"))
        StandInServer.start(site.toString()).use { server ->
            val repository = repository(server.baseUrl)
            assertFalse(runBlocking { repository.loadHomeContent() })
            assertEquals(java.io.File("stubs/example-site/api/hello.json").readText(), repository.helloResponse.value)
            assertNull(repository.siteConfigResponse.value)
            // One response did arrive, so no connection message is given.
            assertEquals(0, noConnectionMessages)
        }
    }

    @Test
    fun aPageStateLinkFetchesTheSiteConfigAgainWhereAnErrorIsSkippedAndTheNextGoodOneGivesTheTabs() {
        StandInServer.onSiteCopy { server, site ->
            val controller = Robolectric.buildActivity(ModuleActivity::class.java).setup()
            val activity = controller.get()
            val tabs = activity.findViewById<BottomNavigationView>(res.R.id.bottom_navigation)!!
            val titles = { (0 until tabs.menu.size()).map { tabs.menu.getItem(it).title.toString() } }
            val webView = { activity.findViewById<WebView>(app.R.id.web_view) }
            // Waits until the bottom bar has its three tabs and the web view has loaded a page.
            waitFor { titles().size == 3 && webView()?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
            val config = File(site, "api/siteconfig.json")
            val good = config.readText()
            // a page's link tells that its state changed
            val pageState = {
                controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("kgo://bridge/pagestate?url=" + Uri.encode(server.baseUrl + "news/"))))
            }
            // The trailing space after /api/sites matches only that path without a query, given
            // the log form "GET /path?query -> status".
            val fetched = { server.requests.count { it.startsWith("GET /api/sites ") } }

            // With an error body the fetch must still happen, yet the tabs and the cached site
            // config stay as they were.
            config.writeText("""{"error": {"message": "The site config is being updated."}}""")
            val before = fetched()
            pageState()
            waitFor { fetched() > before }
            assertTrue(fetched() > before)
            assertEquals(listOf("Home", "News", "Events"), titles())
            assertEquals(good, Preferences.getGlobalPreferences().getString("siteConfigResponseJson", null))

            // Removes the Events entry from the good JSON; the next page-state fetch must shrink
            // the tabs to two.
            config.writeText(good.replace(Regex(""",\s*\{"title": "Events"[^}]*\}"""), ""))
            pageState()
            waitFor { titles() == listOf("Home", "News") }
            assertEquals(listOf("Home", "News"), titles())
        }
    }
}
