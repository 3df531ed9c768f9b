package menu

import kotlinx.coroutines.flow.Flow

/** The tab bar: the site's navigation links as tabs, in its style; a tap selects a tab with [onTabSelected]. */
class TabBar(
    @JvmField val navigationConfig: Flow<*>,
    @JvmField val style: Flow<*>,
    @JvmField val onTabSelected: (Int) -> Unit,
)
