package app.theme

/** Padding in pixels on each side of a view. */
data class Padding(
    @JvmField val left: Int,
    @JvmField val top: Int,
    @JvmField val right: Int,
    @JvmField val bottom: Int
)
