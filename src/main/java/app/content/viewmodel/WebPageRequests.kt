package app.content.viewmodel

import app.content.ContentPushRequest
import app.content.pipeline.ContentRequestPipeline
import app.content.web.WebRequestContext
import app.navigation.NavigationResult
import kotlinx.coroutines.CoroutineScope

/** What a page asks to open goes to the app's URL handler, which opens it in the page's tab or reloads it. */
class ContentPushHandler(
    private val dependencies: WebViewDependencies,
    @Suppress("UNUSED_PARAMETER") pipeline: ContentRequestPipeline,
) : (ContentPushRequest) -> NavigationResult {
    override fun invoke(push: ContentPushRequest): NavigationResult {
        dependencies.urlHandler(push.request.kgoUrl.toString())
        return NavigationResult.HANDLED
    }
}

/** The page a request (a download among them) is made from: the page's URL, else its config's. */
class RequestContextFactory(
    @Suppress("UNUSED_PARAMETER") dependencies: WebViewDependencies,
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
) : (WebViewViewModel) -> WebRequestContext {
    override fun invoke(page: WebViewViewModel) = WebRequestContext(page.pageInfo.value?.url ?: page.siteConfig.url)
}

/** The web view's requests of a page, for its load handler. */
class WebViewRequestHandler(
    @JvmField val dependencies: WebViewDependencies,
    @JvmField val scope: CoroutineScope,
    @JvmField val webViewViewModel: WebViewViewModel,
)

/** A page's screen in its tab, for its load handler. */
class ContentRequestState(
    @JvmField val webViewViewModel: WebViewViewModel,
    @JvmField val dependencies: WebViewDependencies,
    @JvmField val pipeline: ContentRequestPipeline,
)

/** The tab a page loads in, for its load handler. */
class PipelineLoadCallbacks(@JvmField val pipeline: ContentRequestPipeline)
