package app.content

import android.view.ViewGroup
import app.content.pipeline.TabContent
import app.content.request.ContentRequestViewModelLookup.RequestViewModel
import app.content.viewmodel.ContentPageState
import app.content.viewmodel.ContentRequestViewModel
import app.content.viewmodel.ControlBarViewModel.Action
import app.content.viewmodel.WebViewViewModel
import app.kgourl.KgoUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Shows a request in its tab: the page made for it replaces the tab's page, and its control bar
 * acts on the tab (back and forward go along the tab's stack, refresh asks the pipeline manager to
 * reload the shown page).
 */
class ContentRequestRunner(
    /** Makes the screen of a request's page in the given scope. */
    private val pageFor: suspend (ContentRequest, CoroutineScope) -> WebViewViewModel,
    private val back: () -> Boolean,
    private val refreshRequests: MutableSharedFlow<Unit>,
    private val externalLinks: MutableSharedFlow<KgoUrl>,
) {
    /** Reports a request that could not be shown. */
    interface ErrorHandler {
        fun handle(error: Throwable, request: Any?)

        fun Throwable.formatError() = handle(this, null)
    }

    /**
     * The last three are the manager's: whether a request is the shown one, its full-screen view
     * container and the toolbar's search; the pages made here use the app's own.
     */
    suspend fun run(
        requestViewModel: RequestViewModel,
        configViewModel: ContentRequestViewModel,
        pipeline: TabContent,
        @Suppress("UNUSED_PARAMETER") isActivePipeline: (ContentRequest) -> Boolean,
        @Suppress("UNUSED_PARAMETER") getFullScreenViewContainer: () -> ViewGroup?,
        @Suppress("UNUSED_PARAMETER") updateToolbar: suspend (String?) -> Unit,
    ) {
        val request = requestViewModel.request
        val page = pageFor(request, requestViewModel.scope)
        configViewModel.resultLiveData.value?.webViewViewModel?.scope?.cancel()
        configViewModel.resultLiveData.value = ContentPageState(page, page.controlBar, request.kgoUrl)
        // The tab's stack is the page's history: back goes down it, forward opens again what back dropped.
        page.controlBar.canGoBack.value = pipeline.content.size > 1
        page.controlBar.canGoForward.value = pipeline.content.canGoForward
        page.controlBar.actions.onEach { action ->
            when (action) {
                Action.GO_BACK -> back()
                Action.GO_FORWARD -> pipeline.content.forward()
                Action.REFRESH -> refreshRequests.emit(Unit)
                Action.OPEN_IN_EXTERNAL_BROWSER -> externalLinks.emit(request.kgoUrl)
            }
        }.launchIn(page.scope)
    }
}
