/*
 * Maps each Theme from upstream to its settings id, one value out per value in; a null Theme or
 * null settings yields null rather than skipping the emission.
 */
package app.dependencies

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import theme.Theme

class RequestIdFlow(private val upstream: Flow<Theme?>) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(RequestIdCollector(collector))
    }

    class RequestIdCollector(private val downstream: FlowCollector<Int?>) : FlowCollector<Theme?> {
        override suspend fun emit(value: Theme?) {
            downstream.emit(value?.settings?.id)
        }
    }
}
