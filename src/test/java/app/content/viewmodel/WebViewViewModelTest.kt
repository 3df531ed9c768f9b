/*
 * Tests WebViewViewModel's reload, busy state and page URL. Cached page updates come from a shared
 * flow the test emits into, and pushed pages go to a callback that records them. show() sets
 * pageState to a minimal PageState carrying the given URL. LiveData outputs are observed forever
 * so they compute, and the main looper is idled after each emit.
 */
package app.content.viewmodel

import android.os.Looper
import app.content.ContentPushRequest
import app.content.data.CachedPageUpdate
import app.content.data.ContentMessageRequest
import app.content.page.PageInfo
import app.content.page.PageState
import app.content.page.SiteConfig
import app.content.web.WebRequestContext
import app.navigation.NavigationResult
import app.resources.AndroidStringResources
import app.ui.message.TransientMessageHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewViewModelTest {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * The buffer lets tryEmit from the test thread succeed while the collector has not yet taken
     * the previous value. Without it, tryEmit could return false and the update would be dropped.
     */
    private val cachedPages = MutableSharedFlow<CachedPageUpdate>(extraBufferCapacity = 4)
    private val pushed = mutableListOf<ContentPushRequest>()

    /**
     * JUnit makes a new test instance per test, so each test starts with a fresh view model, flow
     * and pushed list.
     */
    private val viewModel = WebViewViewModel(
        scope,
        SiteConfig("http://127.0.0.1:8080/news"),
        emptyFlow<Any?>(),
        cachedPages,
        emptyFlow<ContentMessageRequest>(),
        AndroidStringResources(RuntimeEnvironment.getApplication().resources),
        object : TransientMessageHelper {},
        { pushed += it; NavigationResult.HANDLED },
        {},
        { WebRequestContext(it.pageInfo.value?.url) },
    )

    @After
    fun end() = scope.cancel()

    private fun show(url: String) {
        // Only info is overridden, giving the page its URL and a title.
        viewModel.pageState.value = object : PageState {
            override val info = PageInfo(url, "title")
        }
    }

    @Test
    fun refreshReloadsThePageShown() {
        // the screen's title follows pageInfo, so it is observed while the page shows
        viewModel.pageInfo.observeForever {}
        // Loading with no argument reloads the shown page. It pushes that URL, flags it as coming
        // from the web view, passes it as the context's pageUrl and sets busy.
        show("http://127.0.0.1:8080/news/item?id=4")
        viewModel.loadPage()
        val request = pushed.single()
        assertEquals("http://127.0.0.1:8080/news/item?id=4", request.request.kgoUrl.toString())
        assertTrue(request.request.fromWebView)
        assertEquals("http://127.0.0.1:8080/news/item?id=4", request.context.pageUrl)
        assertEquals(true, viewModel.busy.value)
    }

    @Test
    fun refreshOfABlankPageLoadsTheSiteUrl() {
        // A blank page URL falls back to the SiteConfig URL.
        show(" ")
        viewModel.loadPage()
        assertEquals("http://127.0.0.1:8080/news", pushed.single().request.kgoUrl.toString())
    }

    @Test
    fun linkWithoutASchemeIsNotPushedNorBusyAndALoadIsBusyUntilAnUpdate() {
        viewModel.cachedPages.observeForever {}
        // An address without a scheme is neither pushed nor makes the view model busy.
        viewModel.loadPage("someone@example.org")
        assertTrue(pushed.isEmpty())
        assertEquals(false, viewModel.busy.value)

        // a load stays busy through an update of another site; one of this site clears it
        viewModel.loadPage()
        // An update keyed by another site's URL leaves busy true. The next one, keyed by the site
        // URL, clears it.
        cachedPages.tryEmit(CachedPageUpdate(CachedPageUpdate.Key("http://127.0.0.1:8080/other", null), CachedPageUpdate.Page("http://127.0.0.1:8080/other")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, viewModel.busy.value)
        cachedPages.tryEmit(CachedPageUpdate(CachedPageUpdate.Key("http://127.0.0.1:8080/news", null), CachedPageUpdate.Page("http://127.0.0.1:8080/news/")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, viewModel.busy.value)
    }

    @Test
    fun cachedUpdateOfThisSiteSetsThePageUrl() {
        viewModel.pageUrl.observeForever {}
        show("http://127.0.0.1:8080/news")
        // The key's second value equals the site and shown URL. pageUrl takes the update's page
        // URL, not either URL in the key.
        cachedPages.tryEmit(CachedPageUpdate(CachedPageUpdate.Key("http://127.0.0.1:8080/x", "http://127.0.0.1:8080/news"), CachedPageUpdate.Page("http://127.0.0.1:8080/news/latest")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("http://127.0.0.1:8080/news/latest", viewModel.pageUrl.value)
    }

    @Test
    fun navigatorOpensTheUrlItIsGiven() {
        // The navigator pushes exactly the URL it is given.
        viewModel.navigator.invoke("http://127.0.0.1:8080/map")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("http://127.0.0.1:8080/map", pushed.single().request.kgoUrl.toString())
    }
}
