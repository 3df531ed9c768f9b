/*
 * Function1 callback that rebuilds the navigation menu items when given a MenuFooter. The theme,
 * search input and sections are read from the view model's current LiveData values, and the result
 * is pushed into $result.
 */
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
 * Runs with a new footer. Rebuilds the items from it and the current theme, search input
 * and sections values, then pushes the list into $result.
 */
public final class ThemeListUpdater extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * MediatorLiveData that receives the rebuilt list. LiveData requires setValue on the main
     * thread.
     */
    public final MediatorLiveData<List<ViewModel>> $result;
    public final NavigationMenuViewModel $this_apply;

    public ThemeListUpdater(MediatorLiveData<List<ViewModel>> result, NavigationMenuViewModel viewModel) {
        super(1);
        this.$result = result;
        this.$this_apply = viewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        MenuFooter footer = (MenuFooter) value;
        NavigationMenuViewModel navigationMenuViewModel = this.$this_apply;
        // Only the footer comes from the argument. Values set on the other LiveData after this
        // call are not reflected until another update runs.
        List items = NavigationMenuViewModel.buildMenuItems(navigationMenuViewModel, (Theme) navigationMenuViewModel.themeData.getValue(), (MenuSearchInput) navigationMenuViewModel.searchInputData.getValue(), (List) navigationMenuViewModel.menuSectionsData.getValue(), footer);
        // Observers of $result are handed the new list, which replaces the old one entirely.
        this.$result.setValue(items);
        return Unit.INSTANCE;
    }
}
