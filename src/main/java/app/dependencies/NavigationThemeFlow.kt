package app.dependencies

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * The navigation menu's theme from each site theme ([SiteThemeFlow]); no value while there is
 * no site theme.
 */
class NavigationThemeFlow(private val siteThemes: Flow<theme.Theme?>) : Flow<app.theme.Theme> {
    override suspend fun collect(collector: FlowCollector<app.theme.Theme>) {
        siteThemes.filterNotNull().map { it.navMenuTheme }.collect(collector)
    }
}
