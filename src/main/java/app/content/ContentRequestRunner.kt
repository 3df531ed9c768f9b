package app.content

import android.view.ViewGroup
import app.content.pipeline.TabContent
import app.content.request.ContentRequestViewModelLookup.RequestViewModel
import app.content.source.ContentSource
import app.content.viewmodel.ContentRequestViewModel
import app.content.viewmodel.ControlBarViewModel.Action
import app.content.viewmodel.WebViewDependencies
import app.kgourl.KgoUrl
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Shows a request in its tab: [ContentRequestWebHandler] makes its page from the site's server,
 * the page replaces the tab's page, and its control bar acts on the tab (back and forward go
 * along the tab's stack, refresh asks the pipeline manager to reload the shown page).
 */
class ContentRequestRunner(
    /** What the pages made here work with. */
    @JvmField val dependencies: WebViewDependencies,
    @JvmField val errorHandler: ErrorHandler,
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
     * container and the toolbar's search.
     */
    suspend fun run(
        requestViewModel: RequestViewModel,
        configViewModel: ContentRequestViewModel,
        pipeline: TabContent,
        isActivePipeline: (ContentRequest) -> Boolean,
        getFullScreenViewContainer: () -> ViewGroup?,
        updateToolbar: suspend (String?) -> Unit,
    ) {
        val request = requestViewModel.request
        configViewModel.resultLiveData.value?.webViewViewModel?.scope?.cancel()
        ContentRequestWebHandler(
            configViewModel, this, ContentSource(request.kgoUrl.toString()), requestViewModel, pipeline, request,
            { tab -> isActivePipeline(tab.host) }, updateToolbar, getFullScreenViewContainer,
        ).handleWebRequest()
        val page = checkNotNull(requestViewModel.pageState)
        page.controlBar.actions.onEach { action ->
            when (action) {
                Action.GO_BACK -> back()
                Action.GO_FORWARD -> pipeline.content.forward()
                Action.REFRESH -> refreshRequests.emit(Unit)
                Action.OPEN_IN_EXTERNAL_BROWSER -> externalLinks.emit(request.kgoUrl)
            }
        }.launchIn(requestViewModel.scope)
    }
}
