package webhandlers

import android.content.Context
import app.content.ContentRequest
import app.contentresult.ContentIgnoreReason
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler
import app.resources.AndroidStringResources
import downloads.FileOpener
import java.io.File

/**
 * Takes a page's file: links and opens the file in an app that reads it, shared through the app's
 * file provider; a file outside the provider's folders is not shared, and the link is dropped.
 */
class FileRequestHandler(private val context: Context) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean = contentRequest.kgoUrl.toAndroidUri().scheme == "file"

    override fun handle(contentRequest: ContentRequest): ContentRequestResult = try {
        FileOpener(context, AndroidStringResources(context.resources)).open(File(contentRequest.kgoUrl.toAndroidUri().path!!))
        ContentRequestResult.Handled
    } catch (e: IllegalArgumentException) {
        ContentRequestResult.Ignored(contentRequest, ContentIgnoreReason.NoHandler)
    }
}
