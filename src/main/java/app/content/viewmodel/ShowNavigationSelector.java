package app.content.viewmodel;

import app.sitecontent.NavigationMenu;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a navigation menu to whether navigation is shown; with no menu it is not.
 */
public final class ShowNavigationSelector extends Lambda<Object> implements Function1<Object, Object> {
    public static final ShowNavigationSelector INSTANCE = new ShowNavigationSelector();

    public ShowNavigationSelector() {
        super(1);
    }

    @Override
    public final Object invoke(Object menu) {
        return menu != null && ((NavigationMenu) menu).showNavigation;
    }
}
