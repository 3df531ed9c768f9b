package model

/** A site of the app: its [id], [title], base [url] and the [group] it belongs to, if any. */
data class Site(
    @JvmField val id: String,
    @JvmField val title: String?,
    @JvmField val url: String?,
    @JvmField val group: SiteGroup?
)
