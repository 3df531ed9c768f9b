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

/**
 * Exposes the navigation menu to the view. Selectors derive parts of the menu data, and observers
 * combine them into the toolbar navigation action and the list of item view models.
 */
public final class NavigationMenuViewModel extends androidx.lifecycle.q1_2 {
    public ka.f_2<NavigationMenu> menuFlow;
    public ka.f_2<Theme> themeFlow;
    public final w9.l_2<KgoUrl, l9.n_2> footerBindingCallback;
    public final androidx.lifecycle.r0_2 themeColorData;
    public final androidx.lifecycle.r0_2 sectionsData;
    public final androidx.lifecycle.r0_2 sectionHeaderData;
    public final androidx.lifecycle.r0_2 sectionItemsData;
    public final androidx.lifecycle.h_2 footerData;
    public final androidx.lifecycle.s0_2<Boolean> menuDataFlow;
    public final androidx.lifecycle.r0_2<NavigationAction> linkLiveData;
    public final androidx.lifecycle.r0_2<List<androidx.lifecycle.q1_2>> sectionsResult;

    public NavigationMenuViewModel(NavigationMenuData navigationMenuData, NavigationThemeFlow themeSource, LinkOpener linkOpener) {
        super();
        x9.l_2.e(navigationMenuData, "navigationMenuData");
        footerBindingCallback = linkOpener;
        androidx.lifecycle.r0_2 menuData = androidx.lifecycle.n1_2.a(androidx.lifecycle.u_2.d(navigationMenuData), NavigationMenuSelector.INSTANCE);
        themeColorData = androidx.lifecycle.n1_2.a(menuData, MenuFlagSelector.INSTANCE);
        // Holds the menu's search input, whatever the field name says. It is null when the menu or
        // its search input is null.
        sectionsData = androidx.lifecycle.n1_2.a(menuData, MenuDataFieldSelector.INSTANCE);
        sectionHeaderData = androidx.lifecycle.n1_2.a(menuData, FooterSelector.INSTANCE);
        // Holds the menu sections. It is never null, because a null menu or section list maps to
        // m9.p_2.d.
        sectionItemsData = androidx.lifecycle.n1_2.a(menuData, SectionsSelector.INSTANCE);
        footerData = androidx.lifecycle.u_2.d(themeSource);
        menuDataFlow = new androidx.lifecycle.s0_2<>();
        // This is the single holder for the navigation action, fed by both themeColorData and
        // menuDataFlow.
        androidx.lifecycle.r0_2<NavigationAction> actionData = new androidx.lifecycle.r0_2<>();
        InternalBrowserEnabledObserver enabledObserver = new InternalBrowserEnabledObserver(actionData, this);
        actionData.l(themeColorData, new LambdaObserver(enabledObserver));
        InternalBrowserToggleObserver toggleObserver = new InternalBrowserToggleObserver(actionData, this);
        actionData.l(menuDataFlow, new LambdaObserver(toggleObserver));
        this.linkLiveData = actionData;
        // Rebuilds the menu item list whenever one of its sources changes.
        androidx.lifecycle.r0_2<List<androidx.lifecycle.q1_2>> result = new androidx.lifecycle.r0_2<>();
        // Each source gets its own updater, which receives the result holder and this view model.
        result.l(sectionItemsData, new LambdaObserver(new SectionItemsListUpdater(result, this)));
        result.l(footerData, new LambdaObserver(new PageStateListUpdater(result, this)));
        result.l(sectionsData, new LambdaObserver(new SiteConfigListUpdater(result, this)));
        result.l(sectionHeaderData, new LambdaObserver(new ThemeListUpdater(result, this)));
        this.sectionsResult = result;
    }

    /**
     * Builds nothing without a theme, because every item view model needs one; in that case it
     * returns m9.p_2.d. A null search input, section list or footer only drops that part of the
     * list.
     */
    public static final List buildMenuItems(NavigationMenuViewModel navigationMenuViewModel, Theme theme, MenuSearchInput searchInput,
                                            List list, MenuFooter menuFooter) {
        List empty = m9.p_2.d;
        ArrayList items = null;
        Object footerViewModel = null;
        if (theme != null) {
            SearchViewModel searchViewModel;
            if (searchInput != null) {
                // Each clickable item gets its own function bound to this view model's openLink.
                SearchOpenFunction searchOpenFunction = new SearchOpenFunction(1, navigationMenuViewModel, NavigationMenuViewModel.class, "openLink", "openLink(Lmodolabs/kurogo/kgourl/KgoUrl;)V", 0);
                searchViewModel = new SearchViewModel(searchInput, theme, searchOpenFunction);
            } else {
                searchViewModel = null;
            }
            if (menuFooter != null) {
                // The footer receives only the theme's background, accent and secondary text
                // colors.
                ThemedMenuFooter themedMenuFooter = new ThemedMenuFooter(menuFooter, new ThemeColors(theme.backgroundColor, theme.accentColor, theme.secondaryTextColor));
                FooterOpenFunction footerOpenFunction = new FooterOpenFunction(1, navigationMenuViewModel, NavigationMenuViewModel.class, "openLink", "openLink(Lmodolabs/kurogo/kgourl/KgoUrl;)V", 0);
                footerViewModel = new MenuFooterViewModel(themedMenuFooter, footerOpenFunction);
            }
            Collection searchItems = (Collection) (searchViewModel != null ? a.a_2.n(searchViewModel) : empty);
            Iterable sections = (Iterable) (list == null ? empty : list);
            ArrayList sectionItems = new ArrayList<>();
            for (MenuSection item : (Iterable<MenuSection>) sections) {
                NavigationMenuHeaderViewModel headerViewModel = new NavigationMenuHeaderViewModel(item.title, theme);
                Iterable<MenuLink> links = (Iterable) item.links;
                ArrayList linkViewModels = new ArrayList<>(m9.i_2.s(links));
                for (MenuLink link : links) {
                    MenuLinkOpenFunction linkOpenFunction = new MenuLinkOpenFunction(1, navigationMenuViewModel, NavigationMenuViewModel.class, "openLink", "openLink(Lmodolabs/kurogo/kgourl/KgoUrl;)V", 0);
                    linkViewModels.add(new NavigationMenuLinkViewModel(link, theme, linkOpenFunction));
                }
                // Each section contributes its header view model plus one view model per link.
                m9.k_2.t(m9.n_2.E(linkViewModels, (Collection) a.a_2.n(headerViewModel)), sectionItems);
            }
            ArrayList withSearch = m9.n_2.E(sectionItems, searchItems);
            items = m9.n_2.E((Iterable) (footerViewModel != null ? a.a_2.n(footerViewModel) : empty), withSearch);
            // Reuses footerViewModel as a non-null marker so the return below picks items. It
            // stays null only when there is no theme.
            footerViewModel = items;
        }
        return footerViewModel != null ? items : empty;
    }

    /**
     * Both flags true gives a back action with SetFalseAction. Navigation without back gives an
     * open-drawer action with SetTrueAction. showNavigation false gives NoNavigationAction.NONE,
     * whatever canGoBack is.
     */
    public static final NavigationAction navigationActionFor(NavigationMenuViewModel navigationMenuViewModel, boolean showNavigation, boolean canGoBack) {
        NavigationAction action = null;
        if (showNavigation && canGoBack) {
            action = new BackNavigationAction(new SetFalseAction(navigationMenuViewModel));
        } else if (showNavigation && !canGoBack) {
            action = new OpenDrawerNavigationAction(new SetTrueAction(navigationMenuViewModel));
        } else {
            action = NoNavigationAction.NONE;
        }
        return action;
    }

    /**
     * Adapts a function to an observer. equals and hashCode go by the wrapped function, so two
     * wrappers of the same function compare equal.
     */
    public static final class LambdaObserver implements androidx.lifecycle.t0_2, x9.h_2 {
        public final w9.l_2 function;

        public LambdaObserver(w9.l_2 function) {
            this.function = function;
        }

        @Override
        public final w9.l_2 a() {
            return this.function;
        }

        @Override
        public final boolean equals(Object other) {
            boolean result = false;
            // The other object must implement both interfaces; otherwise it is never equal.
            if (!(other instanceof androidx.lifecycle.t0_2) || !(other instanceof x9.h_2)) {
                return result;
            }
            return x9.l_2.a(this.function, ((x9.h_2) other).a());
        }

        @Override
        public final int hashCode() {
            return this.function.hashCode();
        }

        @Override
        public final void onChanged(Object value) {
            this.function.invoke(value);
        }
    }
}
