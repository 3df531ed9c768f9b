package app.content

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import app.R
import app.activity.ActivityLifecycleMonitor
import app.content.ContentRequestErrorHandler
import app.content.pipeline.TabContent
import app.content.request.ContentRequestViewModelLookup
import app.content.viewmodel.ContentRequestViewModel
import app.content.viewmodel.PagerViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import toolbar.ToolbarContainer

class ContentPipelineManager(
    coroutineScope: CoroutineScope,
    pipelineState: Flow<ContentSnapshot>,
    @JvmField val tabbedContentViewModel: PagerViewModel,
    @JvmField val toolbarContainer: ToolbarContainer,
    refreshRequests: MutableSharedFlow<Unit>,
    @JvmField val activityLifecycleMonitor: ActivityLifecycleMonitor,
    private val contentRequestRunner: ContentRequestRunner,
    val contentRequestErrorHandler: ContentRequestRunner.ErrorHandler,
    val contentRequestViewModelLookup: ContentRequestViewModelLookup,
    /** The connectivity message each time the connection comes back. */
    reconnections: Flow<ViewModel> = emptyFlow()
) : AuthChecker {
    private val refreshRequests: Flow<Unit> = refreshRequests
    /**
     * Only this scope adds Dispatchers.Main. The stateIn calls below share on the plain
     * coroutineScope.
     */
    private val scope: CoroutineScope = coroutineScope + Dispatchers.Main
    /**
     * Started eagerly so a value exists from construction. Until upstream emits, it is an empty
     * snapshot with index -1.
     */
    @JvmField val pipelineState = pipelineState.stateIn(
        coroutineScope,
        SharingStarted.Eagerly,
        ContentSnapshot(emptyList(), -1)
    )
    @JvmField var pipelines: List<PipelineViewModel> = emptyList()
    @JvmField val contentTitleState = ContentTitleFlow(
        tabbedContentViewModel.selectedPage.map(SelectedPageMapper).asFlow()
    ).stateIn(
        coroutineScope,
        SharingStarted.Eagerly,
        null
    )
    private val fullScreenState = FullScreenState(
        FullScreenViewFlow(CurrentActivityFlow(activityLifecycleMonitor.activityState))
    )

    data class PipelineViewModel(
        val pipeline: TabContent,
        val contentViewModel: ContentRequestViewModel,
        @JvmField var isLoadingContent: Boolean = false
    )

    /**
     * Returns true only when the custom view held children; it then clears them and hides the
     * view. A missing activity, a missing view or an empty view returns false.
     */
    override fun isSatisfied(): Boolean {
        val customView = activityLifecycleMonitor
            .activityState
            .value
            ?.findViewById<ViewGroup>(R.id.screen_view_model_custom_view)

        val child = if ((customView?.childCount ?: 0) > 0) customView else null
        child
            ?.apply {
                removeAllViews()
                visibility = View.GONE
                // This return leaves isSatisfied, not just the apply block.
                return true
            }

        return false
    }

    suspend fun runPipeline(contentItem: ContentRequest, pipelineViewModel: PipelineViewModel) {
        val pipeline = pipelineViewModel.pipeline
        val configViewModel = pipelineViewModel.contentViewModel
        val requestViewModel = contentRequestViewModelLookup.lookup(contentItem)
        // This flag is set before the run, and the finally block clears it whether the run
        // succeeds or throws.
        pipelineViewModel.isLoadingContent = true

        try {
            contentRequestRunner.run(
                requestViewModel,
                configViewModel,
                pipeline,
                ::isActivePipeline,
                ::getFullScreenViewContainer,
                ::updateToolbar
            )
        } catch (error: Throwable) {
            // A cancelled run is no failure: its cancellation goes on to the caller.
            if (error is CancellationException) throw error
            // Failures are reported on the request view model's scope
            requestViewModel.scope.launch {
                // formatError runs later in requestViewModel.scope, so runPipeline returns without
                // waiting for the report.
                with(contentRequestErrorHandler) {
                    error.formatError()
                }
            }
        } finally {
            pipelineViewModel.isLoadingContent = false
        }
    }

    /** Whether [request] is the one the selected tab shows. */
    fun isActivePipeline(request: ContentRequest): Boolean =
        ActiveContentMatcher(1, this, ContentPipelineManager::class.java, "isActivePipeline", "isActivePipeline(Lapp/content/ContentRequest;)Z", 0)
            .invoke(request) as Boolean

    /** The container of a page's full-screen view in the activity in front. */
    fun getFullScreenViewContainer(): ViewGroup? =
        ScreenCustomViewProvider(0, this, ContentPipelineManager::class.java, "getFullScreenViewContainer", "getFullScreenViewContainer()Landroid/view/ViewGroup;", 0)
            .invoke() as ViewGroup?

    /** Gives the search bar of [toolbarContainer]'s toolbar what the shown page gives it (its title). */
    @Suppress("UNCHECKED_CAST")
    suspend fun updateToolbar(query: String?) =
        (SearchQueryUpdater(2, this, ContentPipelineManager::class.java, "updateToolbar", "updateToolbar(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)
            as suspend (String?) -> Unit).invoke(query)

    companion object {
        /**
         * [runPipeline] in the form Java calls it, [owner] being the manager that runs it. The
         * hand-written HandleContentRequestContinuation calls it again with null arguments when it
         * resumes; the compiler's continuation resumes [runPipeline] itself, so that call runs nothing.
         */
        @JvmStatic
        suspend fun handleContentRequest(owner: ContentPipelineManager, contentItem: ContentRequest?, pipelineViewModel: PipelineViewModel?) {
            if (contentItem != null && pipelineViewModel != null) owner.runPipeline(contentItem, pipelineViewModel)
        }
    }

    // Each new snapshot rebuilds the tabs, the selection moves the pager, a refresh request and a
    // connection that comes back reload the shown page, and the page is told when the main screen
    // shows or hides.
    init {
        @Suppress("UNCHECKED_CAST")
        run {
            scope.launch { PipelineStateCollector(this@ContentPipelineManager).run() }
            MappedIntFlow(this.pipelineState).onEach(PageIndexCoroutine(this, null) as suspend (Int) -> Unit).launchIn(scope)
            this.refreshRequests.onEach(CancelActiveJobCoroutine(this, null) as suspend (Unit) -> Unit).launchIn(scope)
            reconnections.onEach(ConnectivityRefreshCoroutine(this, null) as suspend (ViewModel) -> Unit).launchIn(scope)
            PageShowScriptFlow(ModuleFilterFlow(activityLifecycleMonitor.lifecycleEvents).map { it.lifecycleEvent == Lifecycle.Event.ON_RESUME })
                .onEach(EvaluateScriptCoroutine(this, null) as suspend (String) -> Unit).launchIn(scope)
        }
    }
}
