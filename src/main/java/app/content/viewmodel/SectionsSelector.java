package app.content.viewmodel;

import java.util.List;

import app.sitecontent.MenuSection;
import app.sitecontent.NavigationMenu;

/**
 * Maps a menu to its sections. A null menu or null section list gives m9.p_2.d, so observers never
 * receive null.
 */
public final class SectionsSelector extends x9.m_2 implements w9.l_2 {
    public static final SectionsSelector INSTANCE = new SectionsSelector(1);

    public SectionsSelector(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object object0) {
        NavigationMenu menu = (NavigationMenu) object0;
        List<MenuSection> sections;
        if (menu != null) {
            sections = menu.sections;
        } else {
            sections = null;
        }
        return sections == null ? m9.p_2.d : sections;
    }
}
