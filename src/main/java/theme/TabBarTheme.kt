package theme

/** Colours of the bottom tab bar, its items and their count badges. */
data class TabBarTheme(
    @JvmField val backgroundColor: Int,
    @JvmField val borderColor: Int,
    @JvmField val selectedItemColor: Int,
    @JvmField val itemColor: Int,
    @JvmField val badgeBackgroundColor: Int,
    @JvmField val badgeTextColor: Int
)
