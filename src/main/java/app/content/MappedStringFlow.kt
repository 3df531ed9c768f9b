package app.content

import app.sitecontent.SiteHello as SiteInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Emits the url of each SiteInfo from the upstream StateFlow. A null SiteInfo emits null.
 */
class MappedStringFlow(private val upstream: StateFlow<SiteInfo?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(MappedStringCollector(collector))
    }

    private class MappedStringCollector(private val downstream: FlowCollector<String?>) :
        FlowCollector<SiteInfo?> {
        override suspend fun emit(value: SiteInfo?) {
            downstream.emit(value?.url)
        }
    }
}
