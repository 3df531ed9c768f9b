package app.requesthandler

import app.content.ContentRequest
import app.contentresult.ContentRequestResult

/** Takes the content requests it can handle. */
interface ContentRequestHandler {

    /** Whether [handle] would take [contentRequest]. */
    fun canHandle(contentRequest: ContentRequest): Boolean

    fun handle(contentRequest: ContentRequest): ContentRequestResult
}
