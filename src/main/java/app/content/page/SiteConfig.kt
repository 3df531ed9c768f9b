package app.content.page

/**
 * What a web page screen is opened for: the page's [url], and whether the page may be reloaded
 * when the connection comes back ([reloadEnabled]).
 */
data class SiteConfig(
    @JvmField val url: String,
    @JvmField val reloadEnabled: Boolean = true
) {
    /** The config in force now; a page's config does not change while its screen is open. */
    @JvmField
    val current: SiteConfig? = this
}
