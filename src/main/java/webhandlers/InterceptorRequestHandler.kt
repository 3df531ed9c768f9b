package webhandlers

import app.content.ContentRequest
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler

/** Takes the requests of [target]; each goes first to the [interceptors], and to [target] when none of them takes it. */
class InterceptorRequestHandler(
    private val interceptors: ContentRequestHandler,
    private val target: () -> ContentRequestHandler,
) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean = target().canHandle(contentRequest)

    override fun handle(contentRequest: ContentRequest): ContentRequestResult =
        if (interceptors.canHandle(contentRequest)) interceptors.handle(contentRequest) else target().handle(contentRequest)
}
