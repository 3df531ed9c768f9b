/*
 * Forwards the URL that a page reports as its current one. canHandle accepts only bridge
 * "pagestate" requests whose url parameter KgoUrlCreator can parse. handle parses it again and
 * emits it on urls.
 */
package bridge

import app.content.ContentRequest
import app.contentresult.ContentRequestResult
import app.kgourl.KgoUrlCreator
import app.requesthandler.ContentRequestHandler
import app.requesthandler.isAppRequest
import app.requesthandler.parameter
import app.kgourl.KgoUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Takes a page's `kgo://bridge/pagestate?url=URL`, with which it tells that it now shows URL, and sends URL on [urls]. */
class PageStateChangeBridgeHandler(private val scope: CoroutineScope, private val urls: MutableSharedFlow<KgoUrl>) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean =
        contentRequest.isAppRequest(LocationBridgeHandler.HOST, NAME) && contentRequest.parameter("url")?.let(KgoUrlCreator::create) != null

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        val url = KgoUrlCreator.create(contentRequest.parameter("url")!!)!!
        // emit may suspend while subscribers are behind, so it runs in scope and handle does not
        // block.
        scope.launch { urls.emit(url) }
        return ContentRequestResult.Handled
    }

    companion object {
        const val NAME = "pagestate"
    }
}
