/*
 * Observer callback that recomputes a NavigationAction each time the show-navigation flag changes
 * and pushes it into a MediatorLiveData. It pairs the new flag with the view model's current
 * drawerOpen value. NavigationMenuViewModel.navigationActionFor picks the action.
 * InternalBrowserToggleObserver does the same when drawerOpen changes.
 */
package app.content.viewmodel;

import toolbar.NavigationAction;
import androidx.lifecycle.MediatorLiveData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InternalBrowserEnabledObserver extends Lambda implements Function1 {
    public final MediatorLiveData<NavigationAction> mediator;
    public final NavigationMenuViewModel viewModel;

    public InternalBrowserEnabledObserver(MediatorLiveData<NavigationAction> mediatorLiveData, NavigationMenuViewModel navigationMenuViewModel) {
        super(1);
        this.mediator = mediatorLiveData;
        this.viewModel = navigationMenuViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        Boolean flag = (Boolean) value;
        // A null emitted flag throws NullPointerException, while a null drawerOpen is tolerated
        // below.
        Intrinsics.checkNotNull(flag);
        boolean showNavigation = flag.booleanValue();
        NavigationMenuViewModel navigationMenuViewModel = this.viewModel;
        // The emitted flag is passed first; the second flag is true only when drawerOpen holds
        // TRUE, so null counts as false.
        NavigationAction action = NavigationMenuViewModel.navigationActionFor(navigationMenuViewModel, showNavigation, Intrinsics.areEqual(navigationMenuViewModel.drawerOpen.getValue(), Boolean.TRUE));
        // LiveData.setValue must be called on the main thread.
        this.mediator.setValue(action);
        return Unit.INSTANCE;
    }
}
