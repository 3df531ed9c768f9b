package app.content.viewmodel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import app.sitecontent.MenuSearchInput;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import app.sitecontent.MenuFooter;
import app.theme.Theme;

/**
 * Runs with a new ThemeInfo. Rebuilds the sections from it and the current pageState, searchInput
 * and listItems values, then pushes the list into $result.
 */
public final class ThemeListUpdater extends Lambda<Object> implements Function1<Object, Object> {
    public final MediatorLiveData<List<ViewModel>> $result;
    public final NavigationMenuViewModel $this_apply;

    public ThemeListUpdater(MediatorLiveData<List<ViewModel>> result, NavigationMenuViewModel pageViewModel) {
        super(1);
        this.$result = result;
        this.$this_apply = pageViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        MenuFooter themeInfo = (MenuFooter) obj;
        NavigationMenuViewModel navigationMenuViewModel = this.$this_apply;
        List list = NavigationMenuViewModel.buildMenuItems(navigationMenuViewModel, (Theme) navigationMenuViewModel.footerData.getValue(), (MenuSearchInput) navigationMenuViewModel.sectionsData.getValue(), (List) navigationMenuViewModel.sectionItemsData.getValue(), themeInfo);
        this.$result.setValue(list);
        return Unit.INSTANCE;
    }
}
