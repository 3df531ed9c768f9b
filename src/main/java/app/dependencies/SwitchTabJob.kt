/*
 * Switches to a tab and then adds a content request to the content pipeline. run launches the
 * request job in the given scope without waiting for it. Then, when a tab index is given, it
 * launches the active-index update in the pipeline's own scope.
 */
package app.dependencies

import app.content.AddContentRequestToPipeline
import app.content.ContentRequest
import app.content.UpdateActiveIndexJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SwitchTabJob (
    private val scope: CoroutineScope,
    private val tabIndex: Int?,
    private val owner: EntryPointDependenciesImpl,
    private val contentRequest: ContentRequest
) {
    suspend fun run() {
        scope.launch {
            SwitchTabInnerJob(
                tabIndex = tabIndex,
                owner = owner,
                contentRequest = contentRequest
            ).run()
        }

        if(tabIndex != null) {
            val contentPipeline = owner.getContentPipeline()
            contentPipeline.scope.launch(block = UpdateActiveIndexJob(contentPipeline, tabIndex, false, null))
        }
    }


    class SwitchTabInnerJob(
       private val tabIndex: Int?,
       private val owner: EntryPointDependenciesImpl,
       private val contentRequest: ContentRequest
    ) {
        suspend fun run() {
            // With a tab index, this first suspends in awaitTabSelected, so selectedIndex is read
            // only after that returns; with null, the currently selected index is used at once.
            if(tabIndex != null) owner.awaitTabSelected(tabIndex)
            val contentPipeline = owner.getContentPipeline()
            val activeIndex = contentPipeline.snapshots.value.selectedIndex
            contentPipeline.scope.launch(block = AddContentRequestToPipeline(contentPipeline, activeIndex, true, contentRequest, null))
        }
    }
}
