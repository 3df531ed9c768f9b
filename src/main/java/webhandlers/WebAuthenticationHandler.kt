/*
 * Matches web-page requests tagged as authentication and opens them with an ACTION_VIEW intent,
 * started inside the given scope from the activity that the suspending provider supplies.
 */
package webhandlers

import android.app.Activity
import android.content.Intent
import app.content.ContentRequest
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler
import app.requesthandler.isWebPage
import app.requesthandler.urlType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Takes a web link of `_kgourl_type` "authentication", a site's sign-in page, and opens it in the browser. */
@Suppress("UNUSED_PARAMETER")
class WebAuthenticationHandler(private val scope: CoroutineScope, private val activity: suspend () -> Activity, themes: Flow<*>) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean = contentRequest.isWebPage() && contentRequest.urlType == "authentication"

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        // The activity is fetched inside the coroutine because its provider suspends, so Handled
        // is returned before the intent starts. Starting from an activity needs no NEW_TASK flag.
        scope.launch { activity().startActivity(Intent(Intent.ACTION_VIEW, contentRequest.kgoUrl.toAndroidUri())) }
        return ContentRequestResult.Handled
    }
}
