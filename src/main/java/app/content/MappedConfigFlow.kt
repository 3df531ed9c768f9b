package app.content

import app.sitecontent.SiteContent as SiteConfig
import app.sitecontent.SiteContentData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Emits the config of each SiteContentData. A null upstream value emits null. Each collection
 * collects the upstream StateFlow again.
 */
class MappedConfigFlow(private val upstream: StateFlow<SiteContentData?>) : Flow<SiteConfig?> {
    override suspend fun collect(collector: FlowCollector<SiteConfig?>) {
        upstream.collect(MappedConfigCollector(collector))
    }

    private class MappedConfigCollector(private val downstream: FlowCollector<SiteConfig?>) :
        FlowCollector<SiteContentData?> {
        override suspend fun emit(value: SiteContentData?) {
            downstream.emit(value?.config)
        }
    }
}
