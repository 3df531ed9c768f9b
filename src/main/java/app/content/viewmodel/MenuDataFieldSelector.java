package app.content.viewmodel;

import app.sitecontent.NavigationMenu;

/**
 * Maps a menu to its search input. A null menu or input gives null, which buildMenuItems treats as
 * no search item.
 */
public final class MenuDataFieldSelector extends x9.m_2 implements w9.l_2 {
    public static final MenuDataFieldSelector INSTANCE = new MenuDataFieldSelector(1);

    public MenuDataFieldSelector(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object object0) {
        Object result;
        NavigationMenu menu = (NavigationMenu) object0;
        if (menu != null) {
            result = menu.searchInput;
        }
        else {
            result = null;
        }
        return result;
    }
}
