/*
 * Emits the config of each SiteContentData from the upstream StateFlow, or null when the upstream
 * value is null; a private collector wraps the downstream one and forwards each mapped value.
 */
package app.content

import app.sitecontent.SiteContent
import app.sitecontent.SiteContentData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class MappedConfigFlow(private val upstream: StateFlow<SiteContentData?>) : Flow<SiteContent?> {
    override suspend fun collect(collector: FlowCollector<SiteContent?>) {
        upstream.collect(MappedConfigCollector(collector))
    }

    private class MappedConfigCollector(private val downstream: FlowCollector<SiteContent?>) :
        FlowCollector<SiteContentData?> {
        override suspend fun emit(value: SiteContentData?) {
            downstream.emit(value?.config)
        }
    }
}
