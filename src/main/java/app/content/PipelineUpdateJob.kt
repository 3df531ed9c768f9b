/*
 * Rebuilds the content pipelines from a new snapshot and starts loading them. invoke signals the
 * lookup, makes one PipelineViewModel per snapshot item, stores the list on the owner, launches a
 * loader in the given scope and publishes the view models and selected index to the tabbed content
 * view model. The loader runs each pipeline's first request, then follows that pipeline's request
 * flow, rerunning the pipeline for each later request and cancelling a run that is still going
 * when a newer request arrives.
 */
package app.content

import app.content.ContentPipelineManager.PipelineViewModel
import app.content.viewmodel.ContentRequestViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class PipelineUpdateJob(
    private val owner: ContentPipelineManager,
    private val result: ContentSnapshot
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNUSED_PARAMETER")
    constructor(owner: ContentPipelineManager, result: ContentSnapshot, completion: Continuation<*>?) : this(owner, result)

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Signal the lookup that it is ready.
        owner.contentRequestViewModelLookup.lookupRequests.emit(LookupRequest.Ready)

        // Replace the pipeline list with fresh pipelines for the new content.
        val pipelines = result.items.map { item ->
            PipelineViewModel(
                pipeline = item,
                contentViewModel = ContentRequestViewModel()
            )
        }
        // Each call replaces the whole list; view models from the previous snapshot are not
        // reused.
        owner.pipelines = pipelines

        // Start the load/collect loop in the background.
        scope.launch { PipelineLoadAllJob(pipelines, owner).invoke(this) }

        // Forward the pipelines' view models to the tabbed content view model.
        val contentViewModels = pipelines.map { it.contentViewModel }
        owner.tabbedContentViewModel.tabs.setValue(contentViewModels)

        owner.tabbedContentViewModel.selectedIndex.setValue(result.selectedIndex)
        owner.tabbedContentViewModel.selectedIndex.setValue(result.selectedIndex)
    }

    private class PipelineLoadAllJob(
        private val pipelines: List<PipelineViewModel>,
        private val owner: ContentPipelineManager
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            val firstLoadDeferreds = pipelines.mapIndexed { index, pipeline ->
                val initialItem = pipeline.pipeline.content.items.first()
                // async starts right away in scope, and the index 0 await blocks the map, so with
                // three pipelines pipeline 0 loads alone and then pipelines 1 and 2 load
                // concurrently.
                val firstLoad = scope.async {
                    PipelineFirstLoadJob(owner, initialItem, pipeline).invoke()
                }
                // The first pipeline finishes its first load before the others are started.
                if (index == 0) firstLoad.await()
                initialItem to firstLoad
            }

            // Collection starts once every first load is launched, not finished, so a newer
            // request can run while an older first load is still in progress.
            pipelines.forEachIndexed { index, pipeline ->
                val initialItem = firstLoadDeferreds[index].first
                scope.launch {
                    PipelineItemCollectJob(
                        source = pipeline.pipeline.content.items,
                        item = initialItem,
                        owner = owner,
                        pipeline = pipeline
                    ).invoke()
                }
            }
        }
    }

    private class PipelineFirstLoadJob(
        private val owner: ContentPipelineManager,
        private val item: ContentRequest,
        private val pipeline: PipelineViewModel
    ) {
        suspend operator fun invoke() {
            owner.runPipeline(item, pipeline)
        }
    }

    private class PipelineItemCollectJob(
        private val source: Flow<ContentRequest>,
        private val item: ContentRequest,
        private val owner: ContentPipelineManager,
        private val pipeline: PipelineViewModel
    ) {
        suspend operator fun invoke() {
            source
                .dropWhile { PipelineItemMatchJob(item).invoke(it) }
                .collectLatest { PipelineItemLoadJob(owner, pipeline).invoke(it) }
        }
    }

    private class PipelineItemMatchJob(
        private val item: ContentRequest
    ) {
        suspend operator fun invoke(value: ContentRequest): Boolean {
            // Matching relies on ContentRequest's equals.
            return value == item
        }
    }

    private class PipelineItemLoadJob(
        private val owner: ContentPipelineManager,
        private val pipeline: PipelineViewModel
    ) {
        suspend operator fun invoke(current: ContentRequest) {
            owner.runPipeline(current, pipeline)
        }
    }
}
