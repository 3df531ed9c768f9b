/*
 * Matches web-page requests tagged as plugins and launches the plugin request in the given scope,
 * so handle returns before the plugin's content arrives.
 */
package webhandlers

import android.app.Activity
import app.content.ContentRequest
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler
import app.requesthandler.isWebPage
import app.requesthandler.urlType
import content.WebContentRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Takes a web link of `_kgourl_type` "plugin" and asks a native plugin for its content with [requestPlugin]. */
@Suppress("UNUSED_PARAMETER")
class NativePluginRequestHandler(
    private val scope: CoroutineScope,
    activity: suspend () -> Activity,
    private val requestPlugin: suspend (WebContentRequest) -> Unit,
) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean = contentRequest.isWebPage() && contentRequest.urlType == "plugin"

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        // Only the URL and title are carried into the WebContentRequest. The result is Handled as
        // soon as the coroutine is launched, whatever requestPlugin later does.
        scope.launch { requestPlugin(WebContentRequest(contentRequest.kgoUrl, contentRequest.title)) }
        return ContentRequestResult.Handled
    }
}
