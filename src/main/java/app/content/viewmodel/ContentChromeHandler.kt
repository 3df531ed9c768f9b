package app.content.viewmodel

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import app.content.AuthChecker

/**
 * Shows a page's full-screen view (a video) in the screen's full-screen container, over
 * everything, until the page ends it or the back button ([isSatisfied]) closes it.
 */
class ContentChromeHandler(
    @Suppress("UNUSED_PARAMETER") dependencies: WebViewDependencies,
    private val getFullScreenViewContainer: () -> ViewGroup?,
) : AuthChecker {
    private var callback: WebChromeClient.CustomViewCallback? = null

    /** Without a container, the page is told at once that the view is hidden. */
    fun show(view: View, callback: WebChromeClient.CustomViewCallback) {
        val container = getFullScreenViewContainer() ?: return callback.onCustomViewHidden()
        container.removeAllViews()
        container.addView(view)
        container.visibility = View.VISIBLE
        this.callback = callback
    }

    fun hide() {
        getFullScreenViewContainer()?.apply {
            removeAllViews()
            visibility = View.GONE
        }
        callback?.onCustomViewHidden()
        callback = null
    }

    /** Closes a shown full-screen view; false when none is shown. */
    override fun isSatisfied(): Boolean {
        if (callback == null) return false
        hide()
        return true
    }
}
