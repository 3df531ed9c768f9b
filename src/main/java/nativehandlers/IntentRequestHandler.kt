package nativehandlers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import app.content.ContentRequest
import app.contentresult.ContentIgnoreReason
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler
import java.net.URISyntaxException

/** Takes intent: links, which name another app's screen, and starts that screen; without such an app the link is dropped. */
class IntentRequestHandler(private val context: Context) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean = contentRequest.kgoUrl.toAndroidUri().scheme == "intent"

    override fun handle(contentRequest: ContentRequest): ContentRequestResult = try {
        context.startActivity(Intent.parseUri(contentRequest.kgoUrl.toString(), Intent.URI_INTENT_SCHEME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        ContentRequestResult.Handled
    } catch (e: ActivityNotFoundException) {
        ContentRequestResult.Ignored(contentRequest, ContentIgnoreReason.NoHandler)
    } catch (e: URISyntaxException) {
        ContentRequestResult.Ignored(contentRequest, ContentIgnoreReason.NoHandler)
    }
}
