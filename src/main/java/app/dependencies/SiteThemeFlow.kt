/*
 * Maps the SiteContent state to its theme and emits null when the content is null. Since upstream
 * is a StateFlow, collection never completes on its own and runs until the collector is cancelled.
 */
package app.dependencies

import app.sitecontent.SiteContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import theme.Theme

class SiteThemeFlow(private val upstream: MutableStateFlow<SiteContent?>) : Flow<Theme?> {
    override suspend fun collect(collector: FlowCollector<Theme?>) {
        upstream.collect(SiteThemeCollector(collector))
    }

    class SiteThemeCollector(private val downstream: FlowCollector<Theme?>) : FlowCollector<SiteContent?> {
        override suspend fun emit(value: SiteContent?) {
            downstream.emit(value?.theme)
        }
    }
}
