package app.sitecontent

import site.AppLockState

/**
 * What the site's hello response tells of the site: its [url], null when it gives none, and its
 * app lock, null when the site has none.
 */
data class SiteHello(@JvmField val url: String?, @JvmField val appLockState: AppLockState? = null)
