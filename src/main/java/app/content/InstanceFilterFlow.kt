/*
 * Narrows an untyped upstream flow to login workflow outcomes by wrapping the downstream collector
 * in a filtering collector, whose emit runs once per upstream value.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import login.LoginWorkflowEvent

internal class InstanceFilterFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            collector = InstanceFilterCollector(downstream = collector)
        )
    }

    class InstanceFilterCollector(
        private val downstream: FlowCollector<Any?>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Null and every other type are dropped silently.
            if (value is LoginWorkflowEvent.Outcome) {
                downstream.emit(value)
            }
        }
    }
}
