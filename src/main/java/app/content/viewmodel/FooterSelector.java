package app.content.viewmodel;

import app.sitecontent.NavigationMenu;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a navigation menu to its footer; null when the menu or its footer is null.
 */
public final class FooterSelector extends Lambda<Object> implements Function1<Object, Object> {
    public static final FooterSelector INSTANCE = new FooterSelector();

    public FooterSelector() {
        super(1);
    }

    @Override
    public final Object invoke(Object menu) {
        return menu == null ? null : ((NavigationMenu) menu).footer;
    }
}
