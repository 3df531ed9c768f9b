package app.sitecontent

/**
 * The side navigation menu of the site: its search box, its sections of links, its footer, and
 * whether the menu is offered at all ([showNavigation]).
 */
data class NavigationMenu(
    @JvmField val searchInput: MenuSearchInput?,
    @JvmField val sections: List<MenuSection>?,
    @JvmField val footer: MenuFooter?,
    @JvmField val showNavigation: Boolean
)
