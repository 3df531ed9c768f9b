package nativehandlers

import app.content.ContentRequest
import app.contentresult.ContentIgnoreReason
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler

/** Last of the chain: takes the app-scheme requests no other handler took, and drops them, since no page can show them. */
class UnsupportedRequestHandler : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean = contentRequest.kgoUrl.isNative

    override fun handle(contentRequest: ContentRequest): ContentRequestResult =
        ContentRequestResult.Ignored(contentRequest, ContentIgnoreReason.NoHandler)
}
