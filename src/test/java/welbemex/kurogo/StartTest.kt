package welbemex.kurogo

import android.os.Looper
import android.webkit.WebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import model.MenuData
import res.R
import site.StandInServer
import welbemex.kurogo.activity.ModuleActivity
import welbemex.kurogo.application.KurogoApplication
import java.time.Duration

/**
 * The README's start command: it starts the stand-in server on the example site at the manifest's
 * base URL (port 8080), launches ModuleActivity in Robolectric on the real manifest, waits until
 * the home content has come from the server and prints what the screen shows. The build's test run
 * leaves it out (pom.xml), since it takes port 8080: it runs when named.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun start() {
        StandInServer.start("stubs/example-site", 8080).use {
            val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
            val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
            val end = System.currentTimeMillis() + 20_000
            val page = { activity.findViewById<WebView>(app.R.id.web_view)?.let { shadowOf(it).lastLoadDataWithBaseURL } }
            while ((tabs.menu.size() == 0 || page() == null) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            val snapshot = activity.component.getContentRepository().snapshots.value
            println("Server: ${KurogoApplication.instance.appConfig.baseUrl}")
            println("Title: ${activity.title}")
            println("Tabs: " + (0 until tabs.menu.size()).joinToString(" | ") { tabs.menu.getItem(it).title.toString() })
            println("Page: ${snapshot.items.getOrNull(snapshot.selectedIndex)?.content?.entries?.value?.last()?.kgoUrl}")
            println("Web view: ${page()?.baseUrl} ${page()?.data?.let { Regex("<h1>(.*?)</h1>").find(it)?.groupValues?.get(1) }}")
            println("Banner: ${activity.component.getContentPipelineManager().statusBanner.value}")
            MenuData.loader?.loadNavigationMenu()?.sections?.forEach { section ->
                println("Menu ${section.title}: " + section.links.joinToString(" | ") { it.title })
            }
        }
    }
}
