package app.content.viewmodel

import android.webkit.WebChromeClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.content.ContentPushRequest
import app.content.ContentStackManipulation
import app.content.data.CachedPageUpdate
import app.content.data.ContentMessageRequest
import app.content.ContentRequest
import app.content.error.PageError
import app.content.page.PageInfo
import app.content.page.PageState
import app.content.page.SiteConfig
import app.content.type.ContentTypeResolver
import app.content.web.LoadingState
import app.content.web.WebRequestContext
import app.navigation.NavigationResult
import app.resources.ResourceProvider
import app.ui.message.TransientMessage
import app.ui.message.TransientMessageHelper
import app.util.event.EventFlow
import app.util.nullIfBlank
import app.event.Event
import app.javascript.JavaScriptCallbacks
import content.PageContent
import kotlinx.coroutines.flow.map
import page.PageRequest
import resource.ContentResource
import theme.SiteTheme
import theme.Theme
import ui.BackgroundColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for managing the state of a WebView.
 */
class WebViewViewModel(
    @JvmField val scope: CoroutineScope,
    val siteConfig: SiteConfig,
    siteTheme: Flow<Any?>,
    cachedPageUpdates: Flow<CachedPageUpdate>,
    val updatedContentMessageRequests: Flow<ContentMessageRequest>,
    val resourceProvider: ResourceProvider,
    val transientMessageHelper: TransientMessageHelper,
    val onContentPush: (ContentPushRequest) -> NavigationResult,
    val makeDownloadRequest: suspend (String) -> Unit,
    val requestFactory: (WebViewViewModel) -> WebRequestContext,
    /** The page this screen opens with: the config's page, else an empty page at the site URL. */
    @JvmField val pageRequest: PageRequest = siteConfig.page ?: PageRequest(siteConfig.url, null),
) : ViewModel() {

    @JvmField
    var pendingRequests = 0

    var transientMessage: TransientMessage? = null

    val pageState: MutableLiveData<PageState> = MutableLiveData()

    val chromeClient: MutableLiveData<WebChromeClient?> = MutableLiveData()

    val siteTheme = siteTheme.asLiveData()

    @JvmField
    val errorState: MutableLiveData<PageError> = MutableLiveData()

    @JvmField
    val loadingState: MutableLiveData<LoadingState> = MutableLiveData()

    val pageInfo: LiveData<PageInfo> =
        pageState.map { it.info }
    val title: LiveData<String?> =
        pageInfo.map { it.title }

    @JvmField
    var busy = MutableLiveData<Boolean>()
    val busyState: LiveData<Boolean> = busy

    /** The web view's chrome client, as the binder sets it. */
    @JvmField
    val chromeState: LiveData<WebChromeClient?> = chromeClient

    /** A refresh is under way (the pull-to-refresh spinner shows) while the page is busy. */
    @JvmField
    val refreshState: LiveData<Boolean> = busy

    /** An error to show in place of the page. */
    @JvmField
    val error: MutableLiveData<PageError?> = MutableLiveData(siteConfig.error)

    /** Documents to load into the web view, each replacing the one shown. */
    @JvmField
    val pageContent: MutableLiveData<ContentResource<PageContent>> = MutableLiveData()

    /** The site's page background. */
    @JvmField
    val backgroundColor: Flow<BackgroundColor?> = siteTheme.map {
        when (it) {
            is SiteTheme -> BackgroundColor(it.backgroundColor)
            is Theme -> BackgroundColor(it.bodyBackground)
            else -> null
        }
    }

    /** Scripts to run in the page, each once. */
    @JvmField
    val scriptEvaluations = MutableSharedFlow<Event<String>>(extraBufferCapacity = 16)

    /** Callbacks the page's scripts send back. */
    @JvmField
    val javaScriptCallbacks = JavaScriptCallbacks()

    /** The page's vertical scroll offset, restored when the screen is bound again. */
    @JvmField
    var scrollY = 0

    /** Whether the in-app browser control bar shows under the page. */
    @JvmField
    var showBrowserControls = false

    /** The in-app browser control bar under the page, in the site's colours. */
    @JvmField
    val controlBar = ControlBarViewModel(BrowserControlFlow(siteTheme.map { it as? Theme }))

    /** Refresh is offered only while the web view is idle; the control bar's refresh button follows it. */
    @JvmField
    val refreshControl = RefreshControl(controlBar.canRefresh)

    /** Starts downloading the file at a URL in this screen's scope. */
    @JvmField
    val requestDownload: (String) -> Unit = { url -> scope.launch { makeDownloadRequest(url) } }

    val cachedPages: LiveData<CachedPageUpdate>
    val pageUrl: MediatorLiveData<String>

    init {
        // Each collection of pageUpdates collects cachedPageUpdates separately, and the second
        // init block adds another, so upstream is collected once per active consumer.
        val pageUpdates = FilteredPageFlow(cachedPageUpdates, this)
        cachedPages = EventFlow(pageUpdates).asLiveData()
        val updatedUrls = EventFlow(PageUrlFlow(pageUpdates)).asLiveData()
        // The page URL follows both the loaded page and the cached updates for this site
        val mediator = MediatorLiveData<String>()
        // Whichever source changed last sets the URL, so a cached update can override the loaded
        // page's URL until pageInfo changes again.
        mediator.addSource(pageInfo) { mediator.value = it.url }
        mediator.addSource(updatedUrls) { mediator.value = it }
        pageUrl = mediator
    }

    /**
     * With the default no-replay, no-buffer setup, an emit with no active subscriber is dropped.
     */
    val scrollToTopChannel = MutableSharedFlow<Unit>()
    val scrollToTopState = EventFlow(scrollToTopChannel).asLiveData()

    /** Each scroll-to-top request, for the web view to jump to its top. */
    @JvmField
    val scrollToTopEvents: Flow<ContentResource<Unit>> = scrollToTopChannel.map { ContentResource(it) }

    val webViewEnabled: MutableLiveData<Boolean> = MutableLiveData(true)

    @JvmField
    val pageUpdater: LinkHolder = LinkHolder(this)
    val navigator = SearchUrlHandler(this)

    val contentMessageChannel = MutableSharedFlow<ContentMessageRequest>()
    val contentMessages = EventFlow(contentMessageChannel)

    init {
        scope.launch {
            updatedContentMessageRequests.collect { contentMessageChannel.emit(it) }
        }
        scope.launch {
            // Clears the busy flag set by loadPage once an update for this site arrives, whether
            // or not it came from that load.
            FilteredPageFlow(cachedPageUpdates, this@WebViewViewModel).collect {
                busy.postValue(false)
            }
        }
    }

    /**
     * Loads the given [url], or the current page when [url] is null.
     */
    @JvmOverloads
    fun loadPage(
        url: String? = null,
        contentStackManipulation: ContentStackManipulation = ContentStackManipulation.Default,
    ) {
        // Set before the early return below, which clears it; a load started here keeps it set
        // until a cached update for this site clears it.
        busy.value = true
        transientMessage?.dismiss()
        // Fallback order is the explicit url, then the current page URL unless it is null or
        // blank, then the site URL. With url null and a blank page URL, the site URL is loaded.
        val targetUrl = url ?: pageInfo.value?.url.nullIfBlank() ?: siteConfig.url
        val contentType = ContentTypeResolver.resolve(targetUrl) ?: run { busy.value = false; return }
        val pushRequest = ContentPushRequest(
            contentType,
            ContentRequest(targetUrl, fromWebView = true),
            contentStackManipulation,
            requestFactory(this),
        )
        onContentPush(pushRequest)
    }

    /**
     * Equality depends only on siteConfig, so two instances for the same site are equal whatever
     * their page state. The exact class check rejects subclasses.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != WebViewViewModel::class.java) return false
        other as WebViewViewModel
        return siteConfig == other.siteConfig
    }

    /**
     * Matches equals, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        return siteConfig.hashCode()
    }
}
