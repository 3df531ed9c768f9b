package app.requesthandler

import app.content.ContentRequest
import app.contentresult.ContentIgnoreReason
import app.contentresult.ContentRequestResult

/**
 * Several handlers as one: a request goes to the first of [handlers], in list order, that can
 * handle it.
 */
class CompositeContentRequestHandler(private val handlers: List<ContentRequestHandler>) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean = handlers.any { it.canHandle(contentRequest) }

    /** With no handler for it, the request is ignored with [ContentIgnoreReason.NoHandler]. */
    override fun handle(contentRequest: ContentRequest): ContentRequestResult =
        handlers.firstOrNull { it.canHandle(contentRequest) }?.handle(contentRequest)
            ?: ContentRequestResult.Ignored(contentRequest, ContentIgnoreReason.NoHandler)
}
