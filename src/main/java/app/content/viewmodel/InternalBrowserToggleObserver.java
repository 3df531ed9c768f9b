/*
 * Observer callback that recomputes a NavigationAction each time drawerOpen changes and writes it
 * into a MediatorLiveData. It reads the view model's current showNavigationData alongside the new
 * flag. NavigationMenuViewModel.navigationActionFor chooses the action, mirroring
 * InternalBrowserEnabledObserver, which reacts to the other flag.
 */
package app.content.viewmodel;

import toolbar.NavigationAction;
import androidx.lifecycle.MediatorLiveData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InternalBrowserToggleObserver extends Lambda implements Function1 {
    public final MediatorLiveData<NavigationAction> mediator;
    public final NavigationMenuViewModel viewModel;

    public InternalBrowserToggleObserver(MediatorLiveData<NavigationAction> mediatorLiveData, NavigationMenuViewModel navigationMenuViewModel) {
        super(1);
        this.mediator = mediatorLiveData;
        this.viewModel = navigationMenuViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        Boolean drawerOpen = (Boolean) value;
        NavigationMenuViewModel navigationMenuViewModel = this.viewModel;
        // A showNavigationData value of null or FALSE both count as false here.
        boolean showNavigation = Intrinsics.areEqual(navigationMenuViewModel.showNavigationData.getValue(), Boolean.TRUE);
        // A null drawerOpen emission throws NullPointerException here, after showNavigationData
        // has been read.
        Intrinsics.checkNotNull(drawerOpen);
        // Same argument order as the other observer: showNavigation first, the emitted drawerOpen flag second.
        NavigationAction action = NavigationMenuViewModel.navigationActionFor(navigationMenuViewModel, showNavigation, drawerOpen);
        // The mediator's observers get the new action. setValue requires the main thread.
        this.mediator.setValue(action);
        return Unit.INSTANCE;
    }
}
