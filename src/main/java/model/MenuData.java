package model;

import java.util.ArrayList;
import java.util.List;

import app.sitecontent.MenuLink;
import app.sitecontent.NavigationMenu;

/**
 * The menus of the site as the legacy screens show them: the side navigation menu and the user
 * menu. Screens register a {@link Listener} and are told each time the menus change.
 */
public final class MenuData {

    /** A screen that shows the menus. */
    public interface Listener {
        void navigationMenuUpdate(NavigationMenu navigationMenu);

        void userMenuUpdate(List<MenuLink> userMenu);
    }

    /** Loads the menus of the site; it is called off the main thread. */
    public interface Loader {
        NavigationMenu loadNavigationMenu() throws Exception;

        List<MenuLink> loadUserMenu() throws Exception;
    }

    public static final ArrayList<Listener> listeners = new ArrayList<>();

    /** Where a menu load gets the menus from; null until the site's menus can be had. */
    public static Loader loader;

    private static NavigationMenu navigationMenu;
    private static List<MenuLink> userMenu;

    private MenuData() {
    }

    /** The side navigation menu, or null while it is not loaded. */
    public static NavigationMenu getNavigationMenu() {
        return navigationMenu;
    }

    /** The user menu, or null while it is not loaded. */
    public static List<MenuLink> getUserMenu() {
        return userMenu;
    }

    /** Keeps the new menus and tells every listener. Call it on the main thread. */
    public static void update(NavigationMenu newNavigationMenu, List<MenuLink> newUserMenu) {
        navigationMenu = newNavigationMenu;
        userMenu = newUserMenu;
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.navigationMenuUpdate(newNavigationMenu);
            listener.userMenuUpdate(newUserMenu);
        }
    }
}
