package app.content.data

/**
 * A page stored for a site: [key] tells which site and URL it was stored under, [page] the page as
 * stored (its own URL may differ after redirects).
 */
class CachedPageUpdate(@JvmField val key: Key, @JvmField val page: Page) {
    data class Key(@JvmField val url: String, @JvmField val baseUrl: String?)

    data class Page(@JvmField val url: String)
}
