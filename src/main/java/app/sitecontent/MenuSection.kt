package app.sitecontent

/** A titled group of links in the navigation menu. */
data class MenuSection(
    @JvmField val title: String,
    @JvmField val links: List<MenuLink>
)
