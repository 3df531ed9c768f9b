package bridge

import app.content.ContentRequest
import app.contentresult.ContentIgnoreReason
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler
import app.requesthandler.isAppRequest

/**
 * Takes the bridge requests (`kgo://bridge/...`) that no bridge handler before it took, other
 * than the page-state and location ones after it, and drops them: a page that asks the bridge
 * for what it does not offer gets no answer.
 */
class BridgeUrlHandler : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean =
        contentRequest.isAppRequest(LocationBridgeHandler.HOST) &&
            contentRequest.kgoUrl.getName() !in listOf(PageStateChangeBridgeHandler.NAME, LocationBridgeHandler.NAME)

    override fun handle(contentRequest: ContentRequest): ContentRequestResult =
        ContentRequestResult.Ignored(contentRequest, ContentIgnoreReason.NoHandler)
}
