package nativehandlers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import app.content.ContentRequest
import app.contentresult.ContentIgnoreReason
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler
import java.net.URISyntaxException

/**
 * Last of the chain: takes the links of other apps' schemes (tel:, geo:, intent: links that name
 * an app's screen, ...) and hands them to Android as an intent; without an app for one, the link
 * is dropped.
 */
class IntentRequestHandler(private val context: Context) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean =
        !contentRequest.kgoUrl.isNative && contentRequest.kgoUrl.toAndroidUri().scheme !in listOf("http", "https")

    override fun handle(contentRequest: ContentRequest): ContentRequestResult = try {
        context.startActivity(Intent.parseUri(contentRequest.kgoUrl.toString(), Intent.URI_INTENT_SCHEME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        ContentRequestResult.Handled
    } catch (e: ActivityNotFoundException) {
        ContentRequestResult.Ignored(contentRequest, ContentIgnoreReason.NoHandler)
    } catch (e: URISyntaxException) {
        ContentRequestResult.Ignored(contentRequest, ContentIgnoreReason.NoHandler)
    }
}
