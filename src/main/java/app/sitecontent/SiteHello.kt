package app.sitecontent

/** What the site's hello response tells of the site: its [url], null when it gives none. */
data class SiteHello(@JvmField val url: String?)
