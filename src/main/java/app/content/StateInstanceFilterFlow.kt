/*
 * Narrows an untyped upstream flow to login workflow state events by wrapping the downstream
 * collector in a filtering collector that the upstream flow calls for each value.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import login.LoginWorkflowEvent

internal class StateInstanceFilterFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            collector = StateInstanceFilterCollector(downstream = collector)
        )
    }

    class StateInstanceFilterCollector(
        private val downstream: FlowCollector<Any?>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Null and any value that is not a State are dropped.
            if (value is LoginWorkflowEvent.State) {
                downstream.emit(value)
            }
        }
    }
}
