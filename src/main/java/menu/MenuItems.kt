package menu

import kotlinx.coroutines.flow.Flow
import theme.Theme

/** The items of the side menu, in the site's theme. */
class MenuItems(@JvmField val theme: Flow<Theme>)
