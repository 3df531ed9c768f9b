package toolbar

import badge.BadgeConfiguration

/** A toolbar menu item that always shows in the bar, as the user item is made. */
class ToolbarMenuItem(title: String, icon: MenuItemViewModel.IconInfo, badge: BadgeConfiguration, onClick: () -> Unit) :
    MenuItemViewModel(title, MenuItemViewModel.ShowAsAction.ALWAYS, icon, badge, onClick) {

    /** How an item shows its image: as an icon. */
    enum class IconType { ICON }
}
