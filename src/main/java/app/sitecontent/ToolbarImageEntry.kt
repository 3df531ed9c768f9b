package app.sitecontent

/** One toolbar image: the [url] of its picture. */
data class ToolbarImageEntry(@JvmField val url: String)
