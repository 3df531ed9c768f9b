package binder

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binder.LoadState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * The block of a callbackFlow that sends the load state of webView: a LoadState each time a page
 * load starts or finishes, with the number of loads still under way. It is the web view's
 * WebViewClient while the flow is collected, and hands each link the page opens to [openLink].
 *
 * completion is the slot of the decompiled lambda's continuation: callers pass null.
 */
class WebViewEventProducer(
    private val webView: WebView,
    private val openLink: (String) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (ProducerScope<LoadState>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<LoadState>) {
        webView.webViewClient = object : WebViewClient() {
            private var pendingRequests = 0

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (!request.isForMainFrame) return false
                openLink(request.url.toString())
                return true
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                pendingRequests++
                scope.trySend(LoadState(pendingRequests))
            }

            override fun onPageFinished(view: WebView, url: String?) {
                // A page may finish without a start seen here (a load begun before collection).
                pendingRequests = maxOf(0, pendingRequests - 1)
                scope.trySend(LoadState(pendingRequests))
            }
        }
        scope.awaitClose { webView.webViewClient = WebViewClient() }
    }
}
