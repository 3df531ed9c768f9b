package bridge

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/** Runs [script] in the page of [activity] that shows [pageUrl] (any page when it is null); on the main thread. */
internal fun evaluateInPage(activity: Activity, pageUrl: String?, script: String) {
    webViews(activity.window.decorView).firstOrNull { pageUrl == null || it.url == pageUrl }?.evaluateJavascript(script, null)
}

private fun webViews(view: View): List<WebView> = when (view) {
    is WebView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
    else -> emptyList()
}

/** A name of a page's JavaScript function that a bridge request may give as its callback. */
internal val CALLBACK_NAME = Regex("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")
