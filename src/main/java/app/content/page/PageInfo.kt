package app.content.page

/** The URL and title of the page a web view shows. */
data class PageInfo(@JvmField val url: String?, @JvmField val title: String?)
