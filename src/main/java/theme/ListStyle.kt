package theme

import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import app.R
import app.resources.ResourceProvider
import app.theme.Padding
import com.fasterxml.jackson.databind.JsonNode

/**
 * The list look that the navigation menu and the lists share, read from the site theme with
 * resource defaults. Text sizes are in pixels.
 */
data class ListStyle(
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
) {
    companion object {
        /** The style from the resource defaults, with text of [fontSize] sp. */
        fun defaults(resourceProvider: ResourceProvider, fontSize: Int): ListStyle =
            fromJson(resourceProvider, null, fontSize)

        /**
         * The style from the "list_*" colours of [themeNode], its background from the site's
         * "navmenu_list_background_color"; a colour that is absent or not a colour takes its
         * resource default. Text is [fontSize] sp, subtitles a little smaller.
         */
        fun fromJson(resourceProvider: ResourceProvider, themeNode: JsonNode?, fontSize: Int): ListStyle {
            fun color(key: String, defaultId: Int): Int =
                parseColor(themeNode?.get(key)) ?: resourceProvider.getColor(defaultId)
            val space = resourceProvider.getDimensionPixelSize(R.dimen.menuPadding)
            return ListStyle(
                padding = Padding(space, space, space, space),
                textColor = color("list_text_color", R.color.defaultNavmenuTextColor),
                subtitleColor = color("list_subtitle_color", R.color.defaultNavbarSecondaryColor),
                backgroundColor = color("navmenu_list_background_color", R.color.defaultNavmenuBackgroundColor),
                selectedBackgroundColor = color("list_selected_background_color", R.color.defaultListSelectedBackgroundColor),
                dividerColor = color("list_divider_color", R.color.defaultListDividerColor),
                sectionHeaderTextColor = color("list_section_header_text_color", R.color.defaultListSectionHeaderTextColor),
                sectionHeaderBackgroundColor = color("list_section_header_background_color", R.color.defaultListSectionHeaderBackgroundColor),
                textSize = spToPx(fontSize.toFloat()),
                subtitleTextSize = spToPx(fontSize * SUBTITLE_SCALE),
                sectionHeaderPadding = Padding(space, space / 2, space, space / 2),
                iconPadding = Padding(0, space, space, space)
            )
        }

        private const val SUBTITLE_SCALE = 0.85f

        /** A colour written "#rrggbb", "#aarrggbb" or without the "#", or null. */
        private fun parseColor(node: JsonNode?): Int? {
            val text = node?.takeIf { it.isTextual }?.asText()?.trim()
            if (text.isNullOrEmpty()) return null
            return try {
                Color.parseColor(if (text.startsWith("#")) text else "#$text")
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        private fun spToPx(sp: Float): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)
    }
}
