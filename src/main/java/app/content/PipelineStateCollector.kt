/*
 * Reacts to the manager's pipeline state by snapshot id only. When a new id arrives, collectLatest
 * cancels the running update and starts another PipelineUpdateJob.
 */
package app.content

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

/**
 * Content Manager: collect pipelineState distinctUntilChanged by id.
 * For each new snapshot, runs PipelineUpdateJob in a coroutine scope.
 */
class PipelineStateCollector(
    private val owner: ContentPipelineManager
) {

    suspend fun run() {
        val flow = owner.pipelineState
        // Snapshots that change other fields but keep the same id are skipped.
        flow.distinctUntilChangedBy(IdSelector).collectLatest(
            PipelineSnapshotAction(owner)
        )
    }

    private object IdSelector : Function1<ContentSnapshot, Any?> {
        override fun invoke(snapshot: ContentSnapshot): Any? {
            return snapshot.id
        }
    }

    private class PipelineSnapshotAction(
        private val owner: ContentPipelineManager
    ) : suspend (ContentSnapshot) -> Unit {

        override suspend fun invoke(snapshot: ContentSnapshot) {
            val job = PipelineUpdateJob(owner, snapshot, null)
            // coroutineScope waits for the job's children, so cancellation from collectLatest
            // reaches them as well.
            coroutineScope(job)
        }
    }
}
