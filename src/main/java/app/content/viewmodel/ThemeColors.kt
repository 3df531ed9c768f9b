package app.content.viewmodel

/** The colours of the menu footer: its background, its text when it is a link, and its plain text. */
data class ThemeColors(
    @JvmField val backgroundColor: Int,
    @JvmField val linkColor: Int,
    @JvmField val textColor: Int
)
