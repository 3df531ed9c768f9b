/*
 * A handler in the content request chain for activityresult app requests. It passes the request's
 * url parameter to the plugin manager as a PluginResult, which reaches everyone collecting
 * pluginResults. The manager is fetched through its function on each request.
 */
package nativehandlers

import android.app.Activity
import app.content.ContentRequest
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler
import app.requesthandler.isAppRequest
import app.requesthandler.parameter
import kotlinx.coroutines.CoroutineScope
import plugins.PluginManager
import plugins.PluginResult

/** Takes `kgo://activityresult?url=URL`, a plugin's result, and gives it to the plugin manager. */
@Suppress("UNUSED_PARAMETER")
class ActivityResultRequestHandler(
    scope: CoroutineScope,
    private val pluginManager: () -> PluginManager,
    activity: suspend () -> Activity,
) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean = contentRequest.isAppRequest("activityresult")

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        // The url parameter may be absent. PluginResult takes a nullable url, and
        // PluginResultHandler shows nothing for a null one.
        pluginManager().post(PluginResult(contentRequest.parameter("url")))
        return ContentRequestResult.Handled
    }
}
