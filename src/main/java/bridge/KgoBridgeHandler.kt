/*
 * Runs the page's own callback with the app's home URL. canHandle admits a request only if it is a
 * bridge "home" request whose callback parameter is a valid JavaScript function name. handle
 * relies on that check when it puts the callback into a script and runs the script in the page.
 */
package bridge

import app.content.ContentRequest
import app.contentresult.ContentRequestResult
import app.kgourl.KgoUrl
import app.requesthandler.ContentRequestHandler
import app.requesthandler.isAppRequest
import app.requesthandler.parameter
import org.json.JSONObject
import welbemex.kurogo.application.KurogoApplication

/**
 * Answers a page's `kgo://bridge/home?callback=NAME` with the app's home URL ([homeUrl]), as
 * `NAME("<url>")` in the page that asked, when the app is in front.
 */
class KgoBridgeHandler(private val homeUrl: () -> KgoUrl) : ContentRequestHandler {

    /**
     * A missing callback gives null, and null == true is false, so such a request is left to other
     * handlers.
     */
    override fun canHandle(contentRequest: ContentRequest): Boolean =
        contentRequest.isAppRequest(LocationBridgeHandler.HOST, "home") &&
            contentRequest.parameter(LocationBridgeHandler.CALLBACK_PARAMETER)?.matches(CALLBACK_NAME) == true

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        // JSONObject.quote makes the URL a quoted and escaped JSON string, so a callback named cb
        // gives the script cb("…").
        val script = "${contentRequest.parameter(LocationBridgeHandler.CALLBACK_PARAMETER)}(${JSONObject.quote(homeUrl().toString())})"
        // If there is no current activity, no script runs, yet the request is still reported as
        // handled.
        KurogoApplication.instance.currentActivity?.let { activity ->
            activity.runOnUiThread { evaluateInPage(activity, contentRequest.source.url, script) }
        }
        return ContentRequestResult.Handled
    }
}
