package app.content.page

import app.content.error.PageError
import page.PageRequest

/**
 * What a web page screen is opened for: the page's [url], whether the page may be reloaded
 * when the connection comes back ([reloadEnabled]), and the [page] loaded for it or the [error]
 * that kept it from loading.
 */
data class SiteConfig(
    @JvmField val url: String,
    @JvmField val reloadEnabled: Boolean = true,
    @JvmField val page: PageRequest? = null,
    @JvmField val error: PageError? = null,
) {
    /** The config in force now; a page's config does not change while its screen is open. */
    @JvmField
    val current: SiteConfig? = this
}
