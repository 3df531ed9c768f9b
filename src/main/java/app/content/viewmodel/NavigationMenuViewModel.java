/*
 * Turns the navigation menu data flow and the theme flow into LiveData for the menu screen.
 * Selector lambdas map each menu emission into separate LiveData for the show-navigation flag, the
 * search input, the footer and the sections. One MediatorLiveData merges the show-navigation flag
 * with drawerOpen into the toolbar NavigationAction. Another merges sections, theme, search input
 * and footer into sectionsResult, a list of item view models. buildMenuItems assembles such a
 * list, and every click path it creates ends in openLink, which hands the URL to the injected
 * LinkOpener.
 */
package app.content.viewmodel;

import app.dependencies.LinkOpener;
import app.dependencies.NavigationThemeFlow;
import app.kgourl.KgoUrl;
import app.sitecontent.MenuFooter;
import app.sitecontent.MenuLink;
import app.sitecontent.MenuSearchInput;
import app.sitecontent.MenuSection;
import app.sitecontent.NavigationMenu;
import app.sitecontent.NavigationMenuData;
import app.theme.Theme;
import toolbar.BackNavigationAction;
import toolbar.NavigationAction;
import toolbar.NoNavigationAction;
import toolbar.OpenDrawerNavigationAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

public final class NavigationMenuViewModel extends ViewModel {
    public Flow<NavigationMenu> menuFlow;
    public Flow<Theme> themeFlow;
    /**
     * The search box, menu links and footer items built here all reach this through openLink.
     */
    public final Function1<KgoUrl, Unit> linkOpener;
    /**
     * ShowNavigationSelector derives this from menuData, and it is one of the two sources of
     * navigationAction.
     */
    public final LiveData showNavigationData;
    public final LiveData searchInputData;
    /**
     * FooterSelector maps this from menuData, and it is one of the four sources of sectionsResult.
     */
    public final LiveData menuFooterData;
    public final LiveData menuSectionsData;
    /**
     * Converted directly from the theme flow rather than from menuData, so a theme change alone
     * reaches sectionsResult through its own source.
     */
    public final LiveData themeData;
    /**
     * Created without an initial value, so getValue returns null and no observer is called until a
     * value is set.
     */
    public final MutableLiveData<Boolean> drawerOpen;
    /**
     * A MediatorLiveData observes its sources only while it has an active observer, so no action
     * is computed before something observes it.
     */
    public final MediatorLiveData<NavigationAction> navigationAction;
    /**
     * Follows the same active-observer rule, so the four sources are only observed while the item
     * list itself is observed.
     */
    public final MediatorLiveData<List<ViewModel>> sectionsResult;

    public NavigationMenuViewModel(NavigationMenuData navigationMenuData, NavigationThemeFlow themeSource, LinkOpener linkOpener) {
        super();
        Intrinsics.checkNotNullParameter(navigationMenuData, "navigationMenuData");
        this.linkOpener = linkOpener;
        // asLiveData collects the menu flow only while menuData has active observers.
        // Transformations.map then applies NavigationMenuSelector to each emission. The four
        // menu-derived LiveData below all share this one source.
        LiveData menuData = Transformations.map(FlowLiveDataConversions.asLiveData(navigationMenuData), NavigationMenuSelector.INSTANCE);
        showNavigationData = Transformations.map(menuData, ShowNavigationSelector.INSTANCE);
        // Holds the menu's search input. It is null when the menu or
        // its search input is null.
        searchInputData = Transformations.map(menuData, SearchInputSelector.INSTANCE);
        menuFooterData = Transformations.map(menuData, FooterSelector.INSTANCE);
        // Holds the menu sections. It is never null, because a null menu or section list maps to
        // the empty list.
        menuSectionsData = Transformations.map(menuData, SectionsSelector.INSTANCE);
        themeData = FlowLiveDataConversions.asLiveData(themeSource);
        drawerOpen = new MutableLiveData<>();
        // This is the single holder for the navigation action, fed by both showNavigationData and
        // drawerOpen.
        MediatorLiveData<NavigationAction> actionData = new MediatorLiveData<>();
        InternalBrowserEnabledObserver showNavigationObserver = new InternalBrowserEnabledObserver(actionData, this);
        // addSource throws IllegalArgumentException if a LiveData that was already added is added
        // again with a different observer, so each source is added exactly once here.
        actionData.addSource(showNavigationData, new LambdaObserver(showNavigationObserver));
        // Both observers get the same mediator and this view model, so either a flag change or a
        // drawer change can post a new action.
        InternalBrowserToggleObserver drawerOpenObserver = new InternalBrowserToggleObserver(actionData, this);
        actionData.addSource(drawerOpen, new LambdaObserver(drawerOpenObserver));
        this.navigationAction = actionData;
        // Rebuilds the menu item list whenever one of its sources changes.
        MediatorLiveData<List<ViewModel>> result = new MediatorLiveData<>();
        // Each updater gets the result mediator and this view model. The theme, search input and
        // footer sources each have their own updater, so a change to any one of them is handled
        // separately.
        result.addSource(menuSectionsData, new LambdaObserver(new SectionItemsListUpdater(result, this)));
        result.addSource(themeData, new LambdaObserver(new PageStateListUpdater(result, this)));
        result.addSource(searchInputData, new LambdaObserver(new SiteConfigListUpdater(result, this)));
        result.addSource(menuFooterData, new LambdaObserver(new ThemeListUpdater(result, this)));
        this.sectionsResult = result;
    }

    /**
     * Builds nothing without a theme, because every item view model needs one; in that case it
     * returns the empty list. A null search input, section list or footer only drops that part of the
     * list.
     */
    public static final List buildMenuItems(NavigationMenuViewModel navigationMenuViewModel, Theme theme, MenuSearchInput searchInput,
                                            List list, MenuFooter menuFooter) {
        // A single empty list, reused for every absent part and returned when no theme is given.
        List empty = CollectionsKt.emptyList();
        ArrayList items = null;
        Object footerViewModel = null;
        if (theme != null) {
            SearchViewModel searchViewModel;
            if (searchInput != null) {
                // Each item gets its own function reference to openLink, so search submissions
                // open URLs the same way menu links and the footer do.
                SearchOpenFunction searchOpenFunction = new SearchOpenFunction(1, navigationMenuViewModel, NavigationMenuViewModel.class, "openLink", "openLink(Lmodolabs/kurogo/kgourl/KgoUrl;)V", 0);
                searchViewModel = new SearchViewModel(searchInput, theme, searchOpenFunction);
            } else {
                searchViewModel = null;
            }
            if (menuFooter != null) {
                // A new ThemeColors is built from the current theme on each call, so the footer
                // follows theme changes whenever the list is rebuilt.
                ThemedMenuFooter themedMenuFooter = new ThemedMenuFooter(menuFooter, new ThemeColors(theme.backgroundColor, theme.accentColor, theme.secondaryTextColor));
                FooterOpenFunction footerOpenFunction = new FooterOpenFunction(1, navigationMenuViewModel, NavigationMenuViewModel.class, "openLink", "openLink(Lmodolabs/kurogo/kgourl/KgoUrl;)V", 0);
                footerViewModel = new MenuFooterViewModel(themedMenuFooter, footerOpenFunction);
            }
            Collection searchItems = (Collection) (searchViewModel != null ? CollectionsKt.listOf(searchViewModel) : empty);
            // A null section list behaves like an empty one: no headers and no links.
            Iterable sections = (Iterable) (list == null ? empty : list);
            ArrayList sectionItems = new ArrayList<>();
            // Each section adds its header and then its links, in the order the menu gives them.
            for (MenuSection item : (Iterable<MenuSection>) sections) {
                NavigationMenuHeaderViewModel headerViewModel = new NavigationMenuHeaderViewModel(item.title, theme);
                Iterable<MenuLink> links = (Iterable) item.links;
                // collectionSizeOrDefault sizes the list to the link count, or to 10 when links is
                // not a Collection.
                ArrayList linkViewModels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(links, 10));
                for (MenuLink link : links) {
                    MenuLinkOpenFunction linkOpenFunction = new MenuLinkOpenFunction(1, navigationMenuViewModel, NavigationMenuViewModel.class, "openLink", "openLink(Lmodolabs/kurogo/kgourl/KgoUrl;)V", 0);
                    linkViewModels.add(new NavigationMenuLinkViewModel(link, theme, linkOpenFunction));
                }
                CollectionsKt.addAll(sectionItems, CollectionsKt.plus((Collection) CollectionsKt.listOf(headerViewModel), linkViewModels));
            }
            // The order is search box, then sections, then footer. Example: a search input, one
            // section with two links and a footer give 1 + (1 + 2) + 1 = 5 items.
            ArrayList withSearch = (ArrayList) CollectionsKt.plus(searchItems, sectionItems);
            items = (ArrayList) CollectionsKt.plus(withSearch, (Iterable) (footerViewModel != null ? CollectionsKt.listOf(footerViewModel) : empty));
            footerViewModel = items;
        }
        // footerViewModel was reassigned to items inside the theme branch, so it is non-null
        // exactly when a theme was given. With a null theme the result is the empty list.
        return footerViewModel != null ? items : empty;
    }

    /**
     * Opens url through the link opener; the search box, the links and the footer are bound to
     * this method.
     */
    public final void openLink(KgoUrl url) {
        // A null url throws here, before linkOpener is called.
        Intrinsics.checkNotNullParameter(url, "url");
        this.linkOpener.invoke(url);
    }

    /**
     * Both flags true gives a back action with SetFalseAction. Navigation without back gives an
     * open-drawer action with SetTrueAction. showNavigation false gives NoNavigationAction.NONE,
     * whatever drawerOpen is.
     */
    public static final NavigationAction navigationActionFor(NavigationMenuViewModel navigationMenuViewModel, boolean showNavigation, boolean drawerOpen) {
        NavigationAction action = null;
        if (showNavigation && drawerOpen) {
            action = new BackNavigationAction(new SetFalseAction(navigationMenuViewModel));
        } else if (showNavigation && !drawerOpen) {
            action = new OpenDrawerNavigationAction(new SetTrueAction(navigationMenuViewModel));
        } else {
            action = NoNavigationAction.NONE;
        }
        return action;
    }

    /**
     * Adapts a Kotlin Function1 to LiveData's Observer. Equality and hash follow the wrapped
     * function, so two adapters around equal functions are equal. Such an adapter is also equal to
     * any other Observer that is a FunctionAdapter with an equal delegate.
     */
    public static final class LambdaObserver implements Observer, FunctionAdapter {
        public final Function1 function;

        public LambdaObserver(Function1 function) {
            this.function = function;
        }

        @Override
        public final Function1 getFunctionDelegate() {
            return this.function;
        }

        @Override
        public final boolean equals(Object other) {
            boolean result = false;
            // An object that is not both an Observer and a FunctionAdapter is never equal to this
            // adapter.
            if (!(other instanceof Observer) || !(other instanceof FunctionAdapter)) {
                return result;
            }
            return Intrinsics.areEqual(this.function, ((FunctionAdapter) other).getFunctionDelegate());
        }

        @Override
        public final int hashCode() {
            return this.function.hashCode();
        }

        @Override
        public final void onChanged(Object value) {
            // Each value, including null, is passed to the function unchanged, and the function's
            // return value is discarded.
            this.function.invoke(value);
        }
    }
}
