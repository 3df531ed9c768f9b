/*
 * Turns download app requests into one call of startDownload with the request's url parameter.
 */
package nativehandlers

import app.content.ContentRequest
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler
import app.requesthandler.isAppRequest
import app.requesthandler.parameter

/** Takes `kgo://download?url=URL` and downloads URL with [startDownload]. */
class DownloadRequestHandler(private val startDownload: (String) -> Unit) : ContentRequestHandler {

    /**
     * The url check here is what lets handle use !!: a download request without a url is declined
     * here instead of failing in handle.
     */
    override fun canHandle(contentRequest: ContentRequest): Boolean = contentRequest.isAppRequest("download") && contentRequest.parameter("url") != null

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        startDownload(contentRequest.parameter("url")!!)
        return ContentRequestResult.Handled
    }
}
