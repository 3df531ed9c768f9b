package theme

/**
 * The site's theme as the siteconfig response gives it (see app.sitecontent.SiteConfigParser): the
 * page background, the base font size, and the themes of the navigation bar, the tab bar, the
 * navigation menu, lists and the in-app browser controls; its [settings], which no site's response
 * gives, are null.
 */
data class Theme @JvmOverloads constructor(
    @JvmField val bodyBackground: Int,
    @JvmField val fontSize: Int,
    @JvmField val navbarTheme: NavbarTheme,
    @JvmField val tabBarTheme: TabBarTheme,
    @JvmField val navMenuTheme: app.theme.Theme,
    @JvmField val listTheme: ListTheme,
    @JvmField val browserControlsTheme: BrowserControlsTheme,
    @JvmField val settings: Settings? = null
) {
    /** The theme's settings, known by their [id]. */
    data class Settings(val id: Int?)

    /** The colours of the tab bar. */
    val tabBarStyle: TabBarTheme get() = tabBarTheme

    /** The tabs' style. */
    val tabs: TabBarTheme get() = tabBarTheme

    /** The style of pages and their browser controls. */
    val webViewStyle: BrowserControlsTheme get() = browserControlsTheme

    /** The colours of the in-app browser control bar. */
    val controls: BrowserControlsTheme get() = browserControlsTheme
}
