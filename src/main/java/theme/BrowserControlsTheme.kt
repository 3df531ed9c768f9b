package theme

/**
 * Colours of the in-app browser control bar: one tint per button, the bar's background, and its
 * [colorScheme] (the site's "navbar_icon_style"; "dark" asks for dark button icons).
 */
data class BrowserControlsTheme(
    @JvmField val backButtonTint: Int,
    @JvmField val forwardButtonTint: Int,
    @JvmField val externalBrowserButtonTint: Int,
    @JvmField val refreshButtonTint: Int,
    @JvmField val backgroundColor: Int,
    @JvmField val colorScheme: String?
)
