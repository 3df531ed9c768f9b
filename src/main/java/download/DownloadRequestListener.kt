package download

import android.webkit.DownloadListener

/** Hands each download a web page starts to [requestDownload] with its URL. */
class DownloadRequestListener(private val requestDownload: (String) -> Unit) : DownloadListener {
    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        requestDownload(url)
    }
}
