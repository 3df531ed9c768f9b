package app.content.viewmodel;

import toolbar.NavigationAction;

public final class InternalBrowserToggleObserver extends x9.m_2 implements w9.l_2 {
    public final androidx.lifecycle.r0_2<NavigationAction> mediator;
    public final NavigationMenuViewModel viewModel;

    public InternalBrowserToggleObserver(androidx.lifecycle.r0_2<NavigationAction> mediatorLiveData, NavigationMenuViewModel navigationMenuViewModel) {
        super(1);
        this.mediator = mediatorLiveData;
        this.viewModel = navigationMenuViewModel;
    }

    @Override
    public final Object invoke(Object o) {
        Boolean bool = (Boolean) o;
        NavigationMenuViewModel navigationMenuViewModel = this.viewModel;
        // A themeColorData value of null or FALSE both count as false here.
        boolean themeColorSet = x9.l_2.a(navigationMenuViewModel.themeColorData.d(), Boolean.TRUE);
        x9.l_2.b(bool);
        // Same argument order as the other observer: theme flag first, emitted menu flag second.
        NavigationAction action = NavigationMenuViewModel.themeFor(navigationMenuViewModel, themeColorSet, bool);
        this.mediator.k(action);
        return l9.n_2.a;
    }
}
