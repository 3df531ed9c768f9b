package app.style

/** The style used when a [StyleSource] is missing or names no style. */
object DefaultStyle : Style
