package content

import android.content.Context
import android.net.Uri
import android.os.Environment
import api.ApiClient
import app.R
import bottomnav.BottomNavigation
import com.google.android.material.snackbar.Snackbar
import downloads.FileDownloadNotifier
import downloads.FileOpener
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Downloads the files that pages link to into the app's download folder, with the device headers
 * of the site's requests. A notification tells of each; once done, a message above the bottom
 * navigation offers to open it.
 */
class ContentDownloader(
    private val context: Context,
    private val scope: CoroutineScope,
    private val notifier: FileDownloadNotifier,
    private val opener: FileOpener,
    private val bottomNavigation: BottomNavigation,
) {

    fun startDownload(url: String) {
        scope.launch {
            val id = url.hashCode()
            val name = Uri.parse(url).lastPathSegment ?: "download"
            notifier.notifyStarted(id, name)
            val file = try {
                withContext(Dispatchers.IO) { download(url, name) }
            } catch (e: IOException) {
                notifier.notifyFailed(id, name)
                return@launch
            }
            notifier.notifyFinished(id, file.name, opener.intentFor(file))
            val anchor = bottomNavigation.view() ?: return@launch
            Snackbar.make(anchor, context.getString(R.string.download_finished, file.name), Snackbar.LENGTH_LONG)
                .setAnchorView(anchor)
                .setAction(R.string.download_open) { opener.open(file) }
                .show()
        }
    }

    /** The file under the name the server gives it (Content-Disposition), else [name]. */
    private fun download(url: String, name: String): File {
        val connection = ApiClient.open(url)
        try {
            if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode} for $url")
            val given = connection.getHeaderField("Content-Disposition")
                ?.let { Regex("filename=\"?([^\";]+)\"?").find(it)?.groupValues?.get(1) }
            val folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(context.filesDir, "downloads")
            folder.mkdirs()
            val file = File(folder, File(given ?: name).name)
            connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
            return file
        } finally {
            connection.disconnect()
        }
    }
}
