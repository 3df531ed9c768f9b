/*
 * Zero-argument callback that writes FALSE into a NavigationMenuViewModel's drawerOpen LiveData.
 * Because it uses setValue, it must run on the main thread.
 */
package app.content.viewmodel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetFalseAction extends Lambda implements Function0 {
    public final NavigationMenuViewModel viewModel;

    public SetFalseAction(NavigationMenuViewModel navigationMenuViewModel) {
        super(0);
        this.viewModel = navigationMenuViewModel;
    }

    @Override
    public final Object invoke() {
        // Every call sets drawerOpen to FALSE, whatever it held before.
        this.viewModel.drawerOpen.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
