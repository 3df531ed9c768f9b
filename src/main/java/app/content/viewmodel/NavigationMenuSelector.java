package app.content.viewmodel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Picks the navigation menu out of each value of the menu data; null stays null.
 */
public final class NavigationMenuSelector extends Lambda<Object> implements Function1<Object, Object> {
    public static final NavigationMenuSelector INSTANCE = new NavigationMenuSelector();

    public NavigationMenuSelector() {
        super(1);
    }

    @Override
    public final Object invoke(Object menu) {
        return menu;
    }
}
