/*
 * Matches mailto links by scheme and starts a send-to activity for them from the held context,
 * reporting whether any app accepted it.
 */
package webhandlers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import app.content.ContentRequest
import app.contentresult.ContentIgnoreReason
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler

/** Takes a page's mailto: links and hands them to the phone's mail app. */
class MailRequestHandler(private val context: Context) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean = contentRequest.kgoUrl.toAndroidUri().scheme == "mailto"

    override fun handle(contentRequest: ContentRequest): ContentRequestResult = try {
        // NEW_TASK is added because the held context may not be an activity, and starting an
        // activity from a non-activity context requires that flag.
        context.startActivity(Intent(Intent.ACTION_SENDTO, contentRequest.kgoUrl.toAndroidUri()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        ContentRequestResult.Handled
    } catch (e: ActivityNotFoundException) {
        ContentRequestResult.Ignored(contentRequest, ContentIgnoreReason.NoHandler)
    }
}
