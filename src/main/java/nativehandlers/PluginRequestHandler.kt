/*
 * Handles plugin app requests by launching requestPlugin in scope with a WebContentRequest built
 * from the request's link and title. It reports Handled at once, before the plugin has answered.
 */
package nativehandlers

import android.app.Activity
import app.content.ContentRequest
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler
import app.requesthandler.isAppRequest
import content.WebContentRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Takes `kgo://plugin/...` and asks a native plugin for its content with [requestPlugin]. */
@Suppress("UNUSED_PARAMETER")
class PluginRequestHandler(
    private val scope: CoroutineScope,
    activity: suspend () -> Activity,
    private val requestPlugin: suspend (WebContentRequest) -> Unit,
) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean = contentRequest.isAppRequest("plugin")

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        // requestPlugin suspends but handle must return at once, so it runs in its own coroutine.
        // The Handled result therefore says nothing about whether the plugin's content arrived,
        // and a failure inside requestPlugin surfaces in scope, not here.
        scope.launch { requestPlugin(WebContentRequest(contentRequest.kgoUrl, contentRequest.title)) }
        return ContentRequestResult.Handled
    }
}
