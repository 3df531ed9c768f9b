package toolbar

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import theme.NavbarTheme

/**
 * What the toolbar shows, as flows that ToolbarViewModelBinder binds to the toolbar layout: the
 * title, the top bar's theme colours (none until the site's theme is known), whether the bar is
 * shown, the menu items, the site's toolbar image URL, the navigation button's action and whether
 * that button is shown.
 */
class ToolbarViewModel(
    @JvmField val title: Flow<String?>,
    @JvmField val theme: Flow<NavbarTheme?>,
    @JvmField val visible: Flow<Boolean>,
    @JvmField val menuItems: Flow<List<MenuItemViewModel>>,
    @JvmField val imageUrl: Flow<String?>,
    @JvmField val navigationAction: Flow<NavigationAction?>,
    @JvmField val showNavigationButton: Flow<Boolean>,
) : ViewModel()
