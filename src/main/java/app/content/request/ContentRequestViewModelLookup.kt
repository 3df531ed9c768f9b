package app.content.request

import app.content.ContentRequest
import app.content.LookupRequest
import app.content.viewmodel.ContentPageState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector

/**
 * Gives each request the pipeline runs a view model with its own scope. The scopes of one
 * snapshot's requests end together, when the next snapshot is [LookupRequest.Ready].
 */
class ContentRequestViewModelLookup(private val scope: CoroutineScope) {

    /** A request as it is shown: the work made for it lives in [scope], its page is [pageState]. */
    class RequestViewModel(@JvmField val request: ContentRequest, @JvmField val scope: CoroutineScope) {
        /** The page made for the request, null until it is made. */
        @JvmField
        var pageState: ContentPageState? = null
    }

    private var snapshotJob: Job = SupervisorJob(scope.coroutineContext[Job])

    val lookupRequests = FlowCollector<LookupRequest> {
        snapshotJob.cancel()
        snapshotJob = SupervisorJob(scope.coroutineContext[Job])
    }

    fun lookup(request: ContentRequest): RequestViewModel =
        RequestViewModel(request, CoroutineScope(scope.coroutineContext + SupervisorJob(snapshotJob)))
}
