package theme

import java.util.Locale

/**
 * Colours of the top navigation bar. [iconStyle] is the site's "navbar_icon_style" ("dark" asks for
 * dark icons), or null when the site gives none.
 */
data class NavbarTheme(
    @JvmField val iconStyle: String?,
    @JvmField val backgroundColor: Int,
    @JvmField val textColor: Int,
    @JvmField val secondaryColor: Int
) {
    companion object {
        /**
         * Whether [theme] asks for dark icons: its icon style is "dark" in any case. Null without a
         * theme.
         */
        @JvmStatic
        fun darkIcons(theme: NavbarTheme?): Boolean? =
            theme?.let { it.iconStyle?.lowercase(Locale.ENGLISH) == "dark" }
    }
}
