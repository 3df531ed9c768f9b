package toolbar

import badge.BadgeConfiguration

/**
 * One toolbar menu item: its title (also its content description), where it shows, its icon, its
 * badge and what a tap does.
 */
open class MenuItemViewModel(
    @JvmField val title: String,
    @JvmField val showAsAction: ShowAsAction,
    @JvmField val icon: IconInfo,
    @JvmField val badge: BadgeConfiguration,
    @JvmField val onClick: () -> Unit,
) {
    /** Where the item shows: always in the bar, in the bar if there is room, or in the overflow. */
    enum class ShowAsAction { ALWAYS, IF_ROOM, NEVER }

    /**
     * The icon: [placeholder] (a drawable resource) is the icon itself without [url], and the
     * placeholder while the image at [url] loads.
     */
    data class IconInfo(@JvmField val placeholder: Int, @JvmField val url: String?)
}
