package app.dependencies

import app.sitecontent.SiteContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import theme.Theme

/**
 * Passes on each site content's theme, and a null content becomes a null theme.
 */
class SiteThemeFlow(private val upstream: ka.x0_2<SiteContent?>) : Flow<Theme?> {
    override suspend fun collect(collector: FlowCollector<Theme?>) {
        upstream.collect(SiteThemeCollector(collector))
    }

    class SiteThemeCollector(private val downstream: FlowCollector<Theme?>) : FlowCollector<SiteContent?> {
        override suspend fun emit(value: SiteContent?) {
            downstream.emit(value?.theme)
        }
    }
}
