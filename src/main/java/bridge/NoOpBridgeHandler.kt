package bridge

import app.content.ContentRequest
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler
import app.requesthandler.isAppRequest

/** Takes a page's `kgo://bridge/noop`, with which a page checks for the app's bridge, and does nothing. */
class NoOpBridgeHandler : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean = contentRequest.isAppRequest(LocationBridgeHandler.HOST, "noop")

    override fun handle(contentRequest: ContentRequest): ContentRequestResult = ContentRequestResult.Handled
}
