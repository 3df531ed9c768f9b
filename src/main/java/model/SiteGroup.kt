package model

/** A group that sites are listed under: its [id] and [title]. */
data class SiteGroup(
    @JvmField val id: String,
    @JvmField val title: String?
)
