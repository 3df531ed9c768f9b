package ui

/** A background colour (an ARGB int) for a view to paint. */
data class BackgroundColor(@JvmField val color: Int)
