/*
 * Loads web content for one request off the main thread, then builds a WebViewViewModel from the
 * runner's dependencies and the request scope, sets a load handler, chrome client and error state
 * on it, and starts two observers. The finished ContentPageState replaces the request's previous
 * one, and it is posted to the content view model's resultLiveData last, after the busy flag of
 * the page it replaces has been copied over.
 */
package app.content

import android.view.ViewGroup
import app.content.pipeline.ContentRequestPipeline
import app.content.request.RequestState
import app.content.source.ContentSource
import app.content.viewmodel.BrowserControlFlow
import app.content.viewmodel.ContentChromeHandler
import app.content.viewmodel.ContentPageState
import app.content.viewmodel.ContentRequestState
import app.content.viewmodel.ContentRequestViewModel
import app.content.viewmodel.ControlBarViewModel
import app.content.viewmodel.RequestContextFactory
import app.content.viewmodel.PipelineLoadCallbacks
import app.content.viewmodel.ContentPushHandler
import app.content.viewmodel.WebViewRequestHandler
import app.content.viewmodel.WebViewViewModel
import app.content.web.ContentLoadHandler
import app.content.web.ContentWebClient
import app.content.webview.ContentErrorState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ContentRequestWebHandler(
    private val contentViewModel: ContentRequestViewModel,
    private val runner: ContentRequestRunner,
    private val contentSource: ContentSource,
    private val requestState: RequestState,
    private val pipeline: ContentRequestPipeline,
    private val webRequest: ContentRequest,
    private val isActivePipeline: (ContentRequestPipeline) -> Boolean,
    private val updateToolbar: suspend (String?) -> Unit,
    private val getFullScreenViewContainer: () -> ViewGroup?
) {
    suspend fun handleWebRequest() {
        val resultLiveData = contentViewModel.resultLiveData
        val dependencies = runner.dependencies
        // withContext suspends until loading on the IO dispatcher returns, so the view model below
        // is only built from finished content; the runner's error handler is handed to the loader.
        val webContentData = withContext(Dispatchers.IO) {
            loadWebContent(
                contentSource,
                runner.errorHandler
            )
        }

        // This scope is shared by the web view model, the request handler, the context factory
        // and, at the end, the new page state.
        val scope = requestState.scope
        val kgoUrl = webRequest.kgoUrl

        val siteControlBarFlow = BrowserControlFlow(dependencies.siteTheme)
        // The control bar reads the site theme through BrowserControlFlow and is shared by the
        // control-bar observer, the content observer and the page state.
        val controlBar = ControlBarViewModel(siteControlBarFlow)
        val webViewViewModel = WebViewViewModel(
            scope,
            webContentData,
            dependencies.siteTheme,
            dependencies.cachedPageUpdates,
            dependencies.updatedContentMessageRequests,
            dependencies.resourceProvider,
            dependencies.transientMessageHelper,
            ContentPushHandler(
                dependencies,
                pipeline
            ),
            dependencies.downloadHandler,
            RequestContextFactory(
                dependencies,
                scope
            )
        )

        // Control bar observation is launched in dependencies.coroutineScope, not in the request scope.
        dependencies.coroutineScope.launch {
            observeControlBar(
                controlBar,
                webViewViewModel,
                dependencies
            )
        }

        val requestHandler = WebViewRequestHandler(
            dependencies,
            scope,
            webViewViewModel
        )
        val contentState = ContentRequestState(webViewViewModel, dependencies, pipeline)
        val loadCallbacks = PipelineLoadCallbacks(pipeline)
        val pipelineHost = pipeline.host
        val contentLoadHandler = ContentLoadHandler(
            pipelineHost,
            requestHandler,
            contentState,
            loadCallbacks
        )

        // The load handler, chrome client and error state are all set before the content observer
        // is launched below.
        webViewViewModel.pageState.value = contentLoadHandler
        webViewViewModel.chromeClient.value = ContentWebClient(
            webViewViewModel.scope,
            dependencies.resourceProvider,
            dependencies.activityLifecycleMonitor,
            dependencies.activityResult,
            ContentChromeHandler(dependencies, getFullScreenViewContainer)
        )

        webViewViewModel.errorState.value = ContentErrorState(pipelineHost)

        // Runs in the web view model's own scope, with the constructor's isActivePipeline and
        // updateToolbar callbacks and the same control bar.
        webViewViewModel.scope.launch {
            observeWebViewContent(
                webViewViewModel,
                isActivePipeline,
                pipeline,
                updateToolbar,
                controlBar
            )
        }

        val pageState = ContentPageState(
            webViewViewModel,
            controlBar,
            kgoUrl
        )
        // Read before requestState.pageState is overwritten, since only the old page state holds
        // the busy value to copy.
        val previousPageState = requestState.pageState
        // Carry the busy state over from the page this one replaces
        previousPageState
            ?.webViewViewModel
            ?.busy
            ?.let { pageState.webViewViewModel.busy = it }
        requestState.pageState = pageState
        pageState.scope = requestState.scope
        // Set last, so anyone observing resultLiveData gets a page state whose scope and busy flag
        // are already set.
        resultLiveData.value = pageState
    }
}
