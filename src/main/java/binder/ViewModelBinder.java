package binder;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

/**
 * Binds a view model to the views of its layout. BinderFactory finds the binder of a view model
 * by the view model's runtime class; a binder gets what else it needs from Koin.
 */
public interface ViewModelBinder extends KoinComponent {
    /**
     * Wires binding to viewModel. Every coroutine the binder starts runs in coroutineScope, so
     * cancelling the scope unbinds the views.
     */
    void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel);

    /** The Koin the app started (the global context). */
    @Override
    default Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
