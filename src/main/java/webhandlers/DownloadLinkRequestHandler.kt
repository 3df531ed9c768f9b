/*
 * Matches web-page requests tagged as downloads, hands their full URL string to the download
 * callback and reports them handled at once.
 */
package webhandlers

import app.content.ContentRequest
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler
import app.requesthandler.isWebPage
import app.requesthandler.urlType

/** Takes a web link of `_kgourl_type` "download" and downloads it with [startDownload]. */
class DownloadLinkRequestHandler(private val startDownload: (String) -> Unit) : ContentRequestHandler {

    /**
     * Both tests must pass, so a download-type link that is not a web page is not taken.
     */
    override fun canHandle(contentRequest: ContentRequest): Boolean = contentRequest.isWebPage() && contentRequest.urlType == "download"

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        startDownload(contentRequest.kgoUrl.toString())
        return ContentRequestResult.Handled
    }
}
