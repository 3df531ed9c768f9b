/*
 * Writes to the MutableStateFlow it is given, so every collector of that flow sees the new session
 * id, or null once the session ends.
 */
package webhandlers

import api.AppConfig
import app.content.ContentRequest
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler
import app.requesthandler.isAppRequest
import app.requesthandler.parameter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** Takes `kgo://session/start?id=ID`, the session the site gives the app, and `kgo://session/end`, which ends it. */
@Suppress("UNUSED_PARAMETER")
class SessionRequestHandler(appConfig: AppConfig, private val sessionState: MutableStateFlow<String?>, scope: CoroutineScope) : ContentRequestHandler {

    /**
     * && binds tighter than ||, so end is taken with no parameters while start needs an id. A
     * start without an id is not taken.
     */
    override fun canHandle(contentRequest: ContentRequest): Boolean =
        contentRequest.isAppRequest(HOST, "end") || contentRequest.isAppRequest(HOST, "start") && contentRequest.parameter("id") != null

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        // Any name other than end, which after canHandle means start, stores the id parameter.
        sessionState.value = if (contentRequest.kgoUrl.getName() == "end") null else contentRequest.parameter("id")
        return ContentRequestResult.Handled
    }

    companion object {
        const val HOST = "session"
    }
}
