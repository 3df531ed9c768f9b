package app.content

import app.sitecontent.SiteHello
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Emits the url of each SiteHello from the upstream StateFlow. A null SiteHello emits null.
 */
class MappedStringFlow(private val upstream: StateFlow<SiteHello?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(MappedStringCollector(collector))
    }

    private class MappedStringCollector(private val downstream: FlowCollector<String?>) :
        FlowCollector<SiteHello?> {
        override suspend fun emit(value: SiteHello?) {
            downstream.emit(value?.url)
        }
    }
}
