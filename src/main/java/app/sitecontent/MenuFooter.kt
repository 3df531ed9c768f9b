package app.sitecontent

/** The navigation menu's footer: its HTML [text], and the [url] it opens when tapped, if any. */
data class MenuFooter(
    @JvmField val text: String?,
    @JvmField val url: String?
)
