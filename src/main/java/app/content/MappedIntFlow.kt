/*
 * Presents a StateFlow of snapshots as a Flow of their indexes, forwarding each upstream emission
 * through a wrapping collector.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Maps each snapshot of the upstream flow to its index.
 */
class MappedIntFlow(private val upstream: StateFlow<ContentSnapshot>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(MappedIntCollector(collector))
    }

    class MappedIntCollector(private val collector: FlowCollector<Int>) : FlowCollector<ContentSnapshot> {
        override suspend fun emit(value: ContentSnapshot) {
            // Consecutive snapshots that share an index are both forwarded, because nothing here
            // removes duplicates.
            val index = value.index
            collector.emit(index)
        }
    }
}
