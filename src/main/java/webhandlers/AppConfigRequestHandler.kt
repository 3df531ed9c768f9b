/*
 * Recognises an app request that carries a base URL and passes that URL to AppConfig. canHandle
 * guards handle, so handle assumes the parameter is present.
 */
package webhandlers

import api.AppConfig
import app.content.ContentRequest
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler
import app.requesthandler.isAppRequest
import app.requesthandler.parameter
import kotlinx.coroutines.CoroutineScope

/** Takes `kgo://appconfig?serverBaseUrl=URL`, which switches the app to the server at URL from its next request. */
@Suppress("UNUSED_PARAMETER")
class AppConfigRequestHandler(private val appConfig: AppConfig, scope: CoroutineScope) : ContentRequestHandler {

    /**
     * Both conditions must hold. An appconfig request without the base-URL parameter is not taken,
     * which is what the !! in handle relies on.
     */
    override fun canHandle(contentRequest: ContentRequest): Boolean =
        contentRequest.isAppRequest("appconfig") && contentRequest.parameter(AppConfig.KEY_BASE_URL) != null

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        // The !! holds only after canHandle has returned true; called alone on a request without
        // the parameter, it throws.
        appConfig.switchBaseUrl(contentRequest.parameter(AppConfig.KEY_BASE_URL)!!)
        return ContentRequestResult.Handled
    }
}
