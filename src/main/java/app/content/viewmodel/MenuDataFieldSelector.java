package app.content.viewmodel;

import app.sitecontent.NavigationMenu;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a menu to its search input. A null menu or input gives null, which buildMenuItems treats as
 * no search item.
 */
public final class MenuDataFieldSelector extends Lambda implements Function1 {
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
