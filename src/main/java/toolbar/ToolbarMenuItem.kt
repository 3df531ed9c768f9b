package toolbar

import badge.BadgeConfiguration

/**
 * A toolbar menu item that always shows in the bar, as the user item is made. Its icon is its drawable: the name that
 * comes with it is the module of the page the item opens, not an image's address.
 */
class ToolbarMenuItem(title: String, icon: MenuItemViewModel.IconInfo, badge: BadgeConfiguration, onClick: () -> Unit) :
    MenuItemViewModel(title, MenuItemViewModel.ShowAsAction.ALWAYS, MenuItemViewModel.IconInfo(icon.placeholder, null), badge, onClick) {

    /** How an item shows its image: as an icon. */
    enum class IconType { ICON }
}
