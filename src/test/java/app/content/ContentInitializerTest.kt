/*
 * Tests how ContentInitializer picks the top-bar image as the selected tab changes.
 * ContentRepository holds the tabs and selected index. UpdateConfigsJob installs two tabs, and
 * show() selects one and drains the main looper. The site's image covers only the first tab until
 * a per-tab image list arrives through the images flow.
 */
package app.content

import android.net.Uri
import android.os.Looper
import app.content.pipeline.TabContent
import app.content.viewmodel.ContentViewModel
import app.kgourl.KgoUrl
import app.kgourl.KgoUrlCreator
import app.sitecontent.ToolbarImageEntry
import app.sitecontent.ToolbarImageList
import app.sitecontent.ToolbarImageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContentInitializerTest {

    /**
     * Main.immediate runs launched work inline when already on the main thread, so repository
     * updates reach collectors without extra dispatching.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val repository = ContentRepository(scope)
    /**
     * Most inputs are empty flows or single values, leaving only the repository and images to
     * drive the toolbar image.
     */
    private val content = ContentViewModel(repository, emptyFlow(), flowOf(null), flowOf(null), emptyFlow(), emptyFlow(), flowOf(true), flowOf(null))
    /**
     * Starts with no per-tab image list, so only the site image applies at first.
     */
    private val images = MutableStateFlow<ToolbarImageResult?>(null)

    @After
    fun end() = scope.cancel()

    private fun url(path: String) = KgoUrl(Uri.parse("http://127.0.0.1:8080/$path"))

    private fun show(index: Int) {
        // Selects the tab without any of the two extra flags, then drains the looper so the image
        // is recomputed.
        runBlocking { repository.updateActiveIndex(index, false, false) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theTopBarShowsTheSiteImageOnTheFirstTabAndEachTabsOwnImageWhenTheSiteGivesThem() {
        // The relative "logo.png" and per-tab names are resolved against this base.
        KgoUrlCreator.init(Uri.parse("http://127.0.0.1:8080/"), "kgo")
        ContentInitializer(
            content, repository, ContentInitializer.ContentSource(ContentInitializer.ScreenViewModel(MutableStateFlow(null))), scope,
            images, flowOf("logo.png"), flowOf(null), null, flowOf(badge.BadgeConfiguration.None),
        ).initialize()
        runBlocking { UpdateConfigsJob(repository, listOf(TabContent(Config("home", url("home"))), TabContent(Config("news", url("news")))), 0).invoke() }
        show(0)
        assertEquals("http://127.0.0.1:8080/logo.png", content.toolbarImage.value)
        show(1)
        // Without a per-tab list the second tab gets no image.
        assertEquals(null, content.toolbarImage.value)

        // A list indexed by tab: entry 1, "news.png", applies to the selected tab 1.
        images.value = ToolbarImageList(listOf(ToolbarImageEntry("home.png"), ToolbarImageEntry("news.png")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("http://127.0.0.1:8080/news.png", content.toolbarImage.value)
    }
}
