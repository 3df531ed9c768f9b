package app.theme

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import app.R
import app.resources.ResourceProvider
import theme.ListStyle

/**
 * The navigation menu's theme: its background drawable and insets, and the colours, text sizes and
 * paddings of its search box, section headers, link rows and footer. Sizes are in pixels.
 */
data class Theme(
    @JvmField val background: Drawable?,
    @JvmField val insets: Padding,
    @JvmField val padding: Padding,
    @JvmField val textColor: Int,
    @JvmField val subtitleColor: Int,
    @JvmField val backgroundColor: Int,
    @JvmField val selectedBackgroundColor: Int,
    @JvmField val dividerColor: Int,
    @JvmField val sectionHeaderTextColor: Int,
    @JvmField val textSize: Float,
    @JvmField val subtitleTextSize: Float,
    @JvmField val sectionHeaderPadding: Padding,
    @JvmField val iconPadding: Padding,
    @JvmField val sectionHeaderBackgroundColor: Int
) {
    /** The colour of links and highlights (search icon, footer links): the section header colour. */
    @JvmField
    val accentColor: Int = sectionHeaderTextColor

    /** The colour of secondary text (search hint, plain footer text): the subtitle colour. */
    @JvmField
    val secondaryTextColor: Int = subtitleColor

    /** A link row's title colour. */
    @JvmField
    val titleColor: Int = textColor

    /** A link row's title colour while pressed: the accent colour. */
    @JvmField
    val titlePressedColor: Int = sectionHeaderTextColor

    /** A link row's title size. */
    @JvmField
    val titleTextSize: Float = textSize

    /** The text padding of a link row without an icon. */
    @JvmField
    val textPadding: Padding = padding

    /** The text padding of a link row beside an icon. */
    @JvmField
    val iconTextPadding: Padding = iconPadding

    companion object {
        /** The theme from the resource defaults alone, for a site without a theme. */
        fun defaults(resourceProvider: ResourceProvider): Theme {
            val style = ListStyle.defaults(resourceProvider, DEFAULT_FONT_SIZE)
            val background = resourceProvider.getDrawable(R.drawable.bg_usermenu)
            // MULTIPLY keeps the drawable's shading and turns its white into the background colour.
            background?.colorFilter = PorterDuffColorFilter(style.backgroundColor, PorterDuff.Mode.MULTIPLY)
            val menuPadding = resourceProvider.getDimensionPixelSize(R.dimen.menuPadding)
            return Theme(
                background, Padding(menuPadding, 4, menuPadding, 4), style.padding, style.textColor,
                style.subtitleColor, style.backgroundColor, style.selectedBackgroundColor, style.dividerColor,
                style.sectionHeaderTextColor, style.textSize, style.subtitleTextSize,
                style.sectionHeaderPadding, style.iconPadding, style.sectionHeaderBackgroundColor
            )
        }

        private const val DEFAULT_FONT_SIZE = 16
    }
}
