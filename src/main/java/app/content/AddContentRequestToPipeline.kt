package app.content

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Opens [request] in the tab at [index] of [owner]; [bringToTop] selects that tab first. */
internal class AddContentRequestToPipeline(
    private val owner: ContentRepository,
    private val index: Int,
    private val bringToTop: Boolean,
    private val request: ContentRequest,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (bringToTop) owner.updateActiveIndex(index, false, false)
        owner.open(request.kgoUrl, request)
    }
}
