package stack

import app.content.ContentRequest
import app.content.pipeline.TabContent
import content.ContentRequestHandlerBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The requests of one tab ([name]), or of a modal screen: its request handlers (made by
 * [createHandlers] for this stack) take each request opened there, and what they [push] is shown
 * on top of its [content], told on [events].
 */
class ContentStack(
    @JvmField val scope: CoroutineScope,
    @JvmField val isModal: Boolean,
    @JvmField val name: String,
    createHandlers: (ContentStack) -> ContentRequestHandlerBundle,
) {
    val handlers: ContentRequestHandlerBundle by lazy { createHandlers(this) }

    /** The tab's stack of requests that this one shows in. */
    @JvmField
    var content: TabContent.Stack? = null

    private val shown = MutableSharedFlow<StackEvent>(replay = 1, extraBufferCapacity = 16)

    /** Each request put on top of this stack, the last one kept for a late reader. */
    val events: SharedFlow<StackEvent> = shown

    /** Shows [request] on top of this stack, unless it is there already; gives its id. */
    fun push(request: ContentRequest): String {
        val requestId = handlers.tracker.track(request)
        val stack = content ?: return requestId
        if (stack.entries.value.last() != request) stack.push(request)
        shown.tryEmit(StackEvent(requestId, request))
        return requestId
    }
}

/** A content stack shows [request], known to its tracker as [requestId]. */
data class StackEvent(val requestId: String, val request: ContentRequest)
