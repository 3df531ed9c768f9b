package nativehandlers

import app.content.ContentRequest
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler
import content.ContentRequestTracker
import stack.ContentStack

/** Shows a request that is not to open outside the app on top of its content stack, once that stack shows in a tab. */
@Suppress("UNUSED_PARAMETER")
class NativeContentRequestHandler(private val contentStack: ContentStack, requestTracker: ContentRequestTracker) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean =
        !contentRequest.kgoUrl.isExternal() && contentStack.content != null

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        contentStack.push(contentRequest)
        return ContentRequestResult.Handled
    }
}
