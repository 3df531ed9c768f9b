package app.content

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

/**
 * Content Manager: collect pipelineState distinctUntilChanged by id.
 * For each new snapshot, runs PipelineUpdateJob in a coroutine scope.
 */
class Multi2InitCollector(
    private val owner: Multi2
) {

    suspend fun run() {
        val flow = owner.pipelineState
        // A snapshot whose id equals the previous one is dropped, so changes only to other fields
        // never restart the job. A new id cancels the running job.
        flow.distinctUntilChangedBy(IdSelector).collectLatest(
            Multi2InitCollectorAction(owner)
        )
    }

    private object IdSelector : Function1<ContentSnapshot, Any?> {
        override fun invoke(p1: ContentSnapshot): Any? {
            return p1.id
        }
    }

    private class Multi2InitCollectorAction(
        private val owner: Multi2
    ) : suspend (ContentSnapshot) -> Unit {

        override suspend fun invoke(p1: ContentSnapshot) {
            val job = PipelineUpdateJob(owner, p1, null)
            // coroutineScope waits for every child the job launches, so cancelling this action
            // also cancels those children.
            coroutineScope(job)
        }
    }
}
