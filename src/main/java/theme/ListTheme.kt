package theme

import app.theme.Padding

/** Colours, text sizes and paddings of list rows and their section headers. */
data class ListTheme(
    @JvmField val padding: Padding,
    @JvmField val textColor: Int,
    @JvmField val subtitleColor: Int,
    @JvmField val backgroundColor: Int,
    @JvmField val selectedBackgroundColor: Int,
    @JvmField val dividerColor: Int,
    @JvmField val sectionHeaderTextColor: Int,
    @JvmField val sectionHeaderBackgroundColor: Int,
    @JvmField val textSize: Float,
    @JvmField val subtitleTextSize: Float,
    @JvmField val sectionHeaderPadding: Padding,
    @JvmField val iconPadding: Padding
)
