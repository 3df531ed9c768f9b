package app.content.viewmodel;

import java.util.List;

import app.sitecontent.MenuSection;
import app.sitecontent.NavigationMenu;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a menu to its sections. A null menu or null section list gives the empty list, so observers never
 * receive null.
 */
public final class SectionsSelector extends Lambda implements Function1 {
    public static final SectionsSelector INSTANCE = new SectionsSelector(1);

    public SectionsSelector(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object value) {
        NavigationMenu menu = (NavigationMenu) value;
        List<MenuSection> sections;
        if (menu != null) {
            sections = menu.sections;
        } else {
            sections = null;
        }
        return sections == null ? CollectionsKt.emptyList() : sections;
    }
}
