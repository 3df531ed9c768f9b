package theme

/**
 * Colours of the top navigation bar. [iconStyle] is the site's "navbar_icon_style" ("dark" asks for
 * dark icons), or null when the site gives none.
 */
data class NavbarTheme(
    @JvmField val iconStyle: String?,
    @JvmField val backgroundColor: Int,
    @JvmField val textColor: Int,
    @JvmField val secondaryColor: Int
)
