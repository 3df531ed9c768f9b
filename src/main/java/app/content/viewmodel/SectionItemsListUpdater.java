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
 * Runs with a new list of menu sections. Rebuilds the items from it and the current theme, search
 * input and footer values, then pushes the list into $result.
 */
public final class SectionItemsListUpdater extends Lambda<Object> implements Function1<Object, Object> {
    public final MediatorLiveData<List<ViewModel>> $result;
    public final NavigationMenuViewModel $this_apply;

    public SectionItemsListUpdater(MediatorLiveData<List<ViewModel>> result, NavigationMenuViewModel viewModel) {
        super(1);
        this.$result = result;
        this.$this_apply = viewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        List sections = (List) value;
        NavigationMenuViewModel navigationMenuViewModel = this.$this_apply;
        List items = NavigationMenuViewModel.buildMenuItems(navigationMenuViewModel, (Theme) navigationMenuViewModel.themeData.getValue(), (MenuSearchInput) navigationMenuViewModel.searchInputData.getValue(), sections, (MenuFooter) navigationMenuViewModel.menuFooterData.getValue());
        this.$result.setValue(items);
        return Unit.INSTANCE;
    }
}
