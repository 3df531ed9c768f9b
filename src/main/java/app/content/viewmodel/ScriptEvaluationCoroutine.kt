/*
 * Hands the script to the page's view model by emitting it, wrapped in an Event, on that view
 * model's script evaluation flow; the call returns once the emit does.
 */
package app.content.viewmodel

import app.event.Event
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Runs [js] once in the page of [webViewViewModel]. */
class ScriptEvaluationCoroutine(
    private val webViewViewModel: WebViewViewModel,
    private val js: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        webViewViewModel.scriptEvaluations.emit(Event(js))
    }
}
