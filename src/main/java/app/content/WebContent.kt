package app.content

import android.net.Uri
import androidx.lifecycle.asFlow
import api.ApiClient
import app.content.error.PageError
import app.content.page.SiteConfig
import app.content.pipeline.ContentRequestPipeline
import app.content.source.ContentSource
import app.content.viewmodel.ControlBarViewModel
import app.content.viewmodel.WebViewDependencies
import app.content.viewmodel.WebViewViewModel
import app.kgourl.KgoUrlCreator
import config.PageOptions
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import page.PageRequest

/**
 * The page at [contentSource]'s URL from the site's server, with pull-to-refresh. A failure is
 * reported to [errorHandler] and shows in the page's place.
 */
fun loadWebContent(contentSource: ContentSource, errorHandler: ContentRequestRunner.ErrorHandler): SiteConfig {
    val url = contentSource.url.orEmpty()
    return runCatching { ApiClient.get(url) }.fold(
        { document -> SiteConfig(url, page = PageRequest(url, document, options = PageOptions(true))) },
        { error ->
            errorHandler.handle(error, contentSource)
            SiteConfig(url, error = PageError(url, error.message))
        },
    )
}

/**
 * The bar under a page, while the page lasts: it shows for a page outside the site, taps on it
 * reach [controlBar], and it takes [controlBar]'s back and forward state.
 */
suspend fun observeControlBar(controlBar: ControlBarViewModel, webViewViewModel: WebViewViewModel, @Suppress("UNUSED_PARAMETER") dependencies: WebViewDependencies) {
    val shown = webViewViewModel.controlBar
    webViewViewModel.showBrowserControls = Uri.parse(webViewViewModel.siteConfig.url).host != KgoUrlCreator.baseUri?.host
    withContext(webViewViewModel.scope.coroutineContext.job) {
        shown.actions.onEach(controlBar.actions::emit).launchIn(this)
        controlBar.canGoBack.onEach { shown.canGoBack.value = it }.launchIn(this)
        controlBar.canGoForward.onEach { shown.canGoForward.value = it }.launchIn(this)
    }
}

/**
 * Keeps a page's bar in step with its tab: back while the tab holds more than its root, forward
 * while back has dropped a request; and, while the tab is the shown one, gives the toolbar the
 * page's title.
 */
suspend fun observeWebViewContent(
    webViewViewModel: WebViewViewModel,
    isActivePipeline: (ContentRequestPipeline) -> Boolean,
    pipeline: ContentRequestPipeline,
    updateToolbar: suspend (String?) -> Unit,
    controlBar: ControlBarViewModel,
) = coroutineScope {
    pipeline.content.entries.onEach {
        controlBar.canGoBack.value = it.size > 1
        controlBar.canGoForward.value = pipeline.content.canGoForward
    }.launchIn(this)
    webViewViewModel.title.asFlow().onEach { if (isActivePipeline(pipeline)) updateToolbar(it) }.launchIn(this)
}
