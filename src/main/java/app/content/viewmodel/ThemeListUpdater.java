package app.content.viewmodel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import app.sitecontent.MenuSearchInput;
import app.sitecontent.MenuFooter;
import app.theme.Theme;

/**
 * Runs with a new ThemeInfo. Rebuilds the sections from it and the current pageState, searchInput
 * and listItems values, then pushes the list into $result.
 */
public final class ThemeListUpdater extends Lambda implements Function1<Object, Object> {
    public final androidx.lifecycle.r0_2<List<androidx.lifecycle.q1_2>> $result;
    public final NavigationMenuViewModel $this_apply;

    public ThemeListUpdater(androidx.lifecycle.r0_2<List<androidx.lifecycle.q1_2>> result, NavigationMenuViewModel pageViewModel) {
        super(1);
        this.$result = result;
        this.$this_apply = pageViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        MenuFooter themeInfo = (MenuFooter) obj;
        NavigationMenuViewModel navigationMenuViewModel = this.$this_apply;
        List list = NavigationMenuViewModel.buildSections(navigationMenuViewModel, (Theme) navigationMenuViewModel.pageState.d(), (MenuSearchInput) navigationMenuViewModel.searchInput.d(), (List) navigationMenuViewModel.listItems.d(), themeInfo);
        this.$result.k(list);
        return Unit.INSTANCE;
    }
}
