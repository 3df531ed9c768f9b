package webview

import app.activity.ActivityEvents
import app.activity.WebViewInitCoroutine
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Pauses the WebView timers of the process when an activity pauses and resumes them when one
 * resumes, so pages do not run script in the background.
 */
class WebViewPauseResume(activityEvents: ActivityEvents, scope: CoroutineScope) {

    init {
        scope.launch {
            activityEvents.events.collect { event ->
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    WebViewInitCoroutine(this@WebViewPauseResume, null).invoke(event, continuation)
                }
            }
        }
    }
}
