/*
 * Maps each content snapshot from the upstream flow to its item count through an adapter
 * collector, emitting one Int per snapshot; upstream is collected anew on each collect call.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ToolbarVisibilityFlow(
    private val upstream: Flow<ContentSnapshot>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        val collectorAdapter = ToolbarVisibilityCollector(collector)
        upstream.collect(collectorAdapter)
    }

    private class ToolbarVisibilityCollector(
        private val downstream: FlowCollector<Int>
    ) : FlowCollector<ContentSnapshot> {
        override suspend fun emit(value: ContentSnapshot) {
            downstream.emit(value.items.size)
        }
    }
}
