package app.content.viewmodel;

import toolbar.NavigationAction;

/**
 * Recomputes the navigation action from the emitted flag and pushes it into the mediator.
 */
public final class InternalBrowserEnabledObserver extends x9.m_2 implements w9.l_2 {
    public final androidx.lifecycle.r0_2<NavigationAction> mediator;
    public final NavigationMenuViewModel viewModel;

    public InternalBrowserEnabledObserver(androidx.lifecycle.r0_2<NavigationAction> mediatorLiveData, NavigationMenuViewModel navigationMenuViewModel) {
        super(1);
        this.mediator = mediatorLiveData;
        this.viewModel = navigationMenuViewModel;
    }

    @Override
    public final Object invoke(Object o) {
        Boolean bool = (Boolean) o;
        x9.l_2.b(bool);
        boolean booleanValue = bool.booleanValue();
        NavigationMenuViewModel navigationMenuViewModel = this.viewModel;
        // The emitted flag is passed first; the second flag is true only when menuDataFlow holds
        // TRUE, so null counts as false.
        NavigationAction action = NavigationMenuViewModel.themeFor(navigationMenuViewModel, booleanValue, x9.l_2.a(navigationMenuViewModel.menuDataFlow.d(), Boolean.TRUE));
        this.mediator.k(action);
        return l9.n_2.a;
    }
}
