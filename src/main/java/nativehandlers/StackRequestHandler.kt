/*
 * Takes the two stack app requests and acts on the content that the content stack holds: back
 * calls pop on it, root calls popToRoot.
 */
package nativehandlers

import app.content.ContentRequest
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler
import app.requesthandler.isAppRequest
import content.ContentRequestTracker
import stack.ContentStack

/** Takes `kgo://stack/back` (the stack's previous request) and `kgo://stack/root` (back to its root request). */
@Suppress("UNUSED_PARAMETER")
class StackRequestHandler(private val contentStack: ContentStack, requestTracker: ContentRequestTracker) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean =
        contentRequest.isAppRequest(HOST, "back") || contentRequest.isAppRequest(HOST, "root")

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        val content = contentStack.content
        // canHandle admits only back and root, so any name other than back here means root. With
        // no content in the stack nothing happens, yet the request is still reported as handled.
        if (contentRequest.kgoUrl.getName() == "back") content?.pop() else content?.popToRoot()
        return ContentRequestResult.Handled
    }

    companion object {
        const val HOST = "stack"
    }
}
