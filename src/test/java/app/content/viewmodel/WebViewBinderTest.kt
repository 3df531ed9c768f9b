/*
 * Binds WebViewViewModel through the binder registered in the Koin graph into an inflated web view
 * screen inside a real activity. It then checks what reaches the WebView and the swipe-to-refresh
 * layout. The view model gets empty input flows and a push callback that records each
 * ContentPushRequest in pushed, so a refresh shows up there. Robolectric's WebView shadow exposes
 * the last loadDataWithBaseURL call.
 */
package app.content.viewmodel

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.R
import app.content.ContentPushRequest
import app.content.data.CachedPageUpdate
import app.content.data.ContentMessageRequest
import app.content.page.SiteConfig
import app.content.web.WebRequestContext
import app.databinding.WebViewContainerBinding
import app.navigation.NavigationResult
import app.resources.AndroidStringResources
import app.ui.message.TransientMessageHelper
import config.PageOptions
import content.PageContent
import content.PageData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import page.PageRequest
import resource.ContentResource
import viewbinding.BinderFactory

@RunWith(RobolectricTestRunner::class)
class WebViewBinderTest {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val pushed = mutableListOf<ContentPushRequest>()

    @After
    fun end() = scope.cancel()

    /**
     * The push callback records the request and reports it handled. The request context takes the
     * URL of the page currently shown.
     */
    private fun viewModel(request: PageRequest, activity: Activity) = WebViewViewModel(
        scope,
        SiteConfig("http://127.0.0.1:8080/news"),
        emptyFlow<Any?>(),
        MutableSharedFlow<CachedPageUpdate>(),
        emptyFlow<ContentMessageRequest>(),
        AndroidStringResources(activity.resources),
        object : TransientMessageHelper {},
        { pushed += it; NavigationResult.HANDLED },
        {},
        { WebRequestContext(it.pageInfo.value?.url) },
        request,
    )

    /** Binds the page's view model through the app's registered binder into its screen in an activity. */
    private fun show(request: PageRequest): Pair<WebViewViewModel, WebViewContainerBinding> {
        // A set-up activity gives the layout a window, and gives the string resources a real
        // Resources.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val binding = WebViewContainerBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        val model = viewModel(request, activity)
        // getValue throws NoSuchElementException if no binder is registered for the class.
        val binder = GlobalContext.get().get<BinderFactory>().factories.getValue(WebViewViewModel::class.java)()
        binder.bind(scope, binding, model)
        // Lets work posted during bind run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
        return model to binding
    }

    @Test
    fun pageAndLaterContentReachTheWebView() {
        val (model, binding) = show(PageRequest("http://127.0.0.1:8080/news", "<p>News</p>"))
        val webView = binding.root.findViewById<WebView>(R.id.web_view)!!
        // The request's URL and HTML reach loadDataWithBaseURL as the base URL and data, with the
        // text/html mime type.
        val loaded = shadowOf(webView).lastLoadDataWithBaseURL
        assertEquals("http://127.0.0.1:8080/news", loaded.baseUrl)
        assertEquals("<p>News</p>", loaded.data)
        assertEquals("text/html", loaded.mimeType)
        assertTrue(webView.settings.javaScriptEnabled)

        // Content set later is loaded too, with its page URL passed as the history URL.
        model.pageContent.value = ContentResource(PageContent(PageData("http://127.0.0.1:8080/news/item", "<p>Item</p>")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("<p>Item</p>", shadowOf(webView).lastLoadDataWithBaseURL.data)
        assertEquals("http://127.0.0.1:8080/news/item", shadowOf(webView).lastLoadDataWithBaseURL.historyUrl)
    }

    @Test
    fun pullToRefreshOnlyWhereThePageAllowsItAndItReloadsThePage() {
        val swipe = { binding: WebViewContainerBinding -> binding.root.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!! }
        // Pull-to-refresh stays disabled both with no page options and with PageOptions(false).
        assertFalse(swipe(show(PageRequest("http://127.0.0.1:8080/a", "a")).second).isEnabled)
        assertFalse(swipe(show(PageRequest("http://127.0.0.1:8080/b", "b", options = PageOptions(false))).second).isEnabled)

        // Only PageOptions(true) enables it.
        val layout = swipe(show(PageRequest("http://127.0.0.1:8080/news", "c", options = PageOptions(true))).second)
        assertTrue(layout.isEnabled)
        // the layout's listener as a pull down calls it
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The listener is read from the layout's private field and called as a pull would call it.
        // The single push it causes targets the page URL, and the layout shows it is refreshing.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("http://127.0.0.1:8080/news", pushed.single().request.kgoUrl.toString())
        assertTrue(layout.isRefreshing)
    }
}
