package api

/** The title shown for a piece of content: the link's own title, or empty when it has none. */
data class ContentTitle(val value: String)
