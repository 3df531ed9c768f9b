/*
 * Turns a flow of visibility flags into JavaScript snippets, one per flag, that fire a pageshow
 * event on the window for true and a pagehide event for false.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PageShowScriptFlow(
    private val upstream: Flow<Boolean>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(collector = PageShowScriptCollector(downstream = collector))

    class PageShowScriptCollector(
        private val downstream: FlowCollector<String>
    ) : FlowCollector<Boolean> {
        // Builds a script that dispatches a pageshow or pagehide event.
        override suspend fun emit(value: Boolean) {
            // The two false arguments make the event neither bubble nor be cancelable.
            downstream.emit(value = "var evt = document.createEvent('Event');\n" +
                    "evt.initEvent('" +
                    "${when (value) { true -> "pageshow" else -> "pagehide" }}'" +
                    ", false, false);\n" +
                    "window.dispatchEvent(evt);")
        }
    }
}
