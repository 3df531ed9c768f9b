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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import toolbar.ToolbarContainer

class ContentPipelineManager(
    coroutineScope: CoroutineScope,
    pipelineState: Flow<ContentSnapshot>,
    private val tabbedContentViewModel: PagerViewModel,
    private val viewContainerProvider: () -> ToolbarContainer?,
    refreshRequests: MutableSharedFlow<Unit>,
    private val activityLifecycleMonitor: ActivityLifecycleMonitor,
    private val contentRequestRunner: ContentRequestRunner,
    private val contentRequestErrorHandler: ContentRequestErrorHandler,
    private val contentRequestViewModelLookup: ContentRequestViewModelLookup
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
    private val pipelineState = pipelineState.stateIn(
        coroutineScope,
        SharingStarted.Eagerly,
        ContentSnapshot(emptyList(), -1)
    )
    private var pipelines: List<PipelineViewModel> = emptyList()
    private val contentTitleState = ContentTitleFlow(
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
        var isLoadingContent: Boolean = false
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

    private suspend fun ContentPipelineManager.runPipeline(contentItem: ContentRequest, pipelineViewModel: PipelineViewModel) {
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
}
