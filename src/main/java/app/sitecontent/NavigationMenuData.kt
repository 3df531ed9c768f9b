package app.sitecontent

import kotlinx.coroutines.flow.Flow

/** The site's navigation menu as it changes; null while there is none. */
class NavigationMenuData(private val upstream: Flow<NavigationMenu?>) : Flow<NavigationMenu?> by upstream
