/*
 * Binds a NavigationMenuViewModel to its layout. Theme values drive the menu background, an
 * ItemAdapter resolved through Koin is attached to the menu's RecyclerView, and section results
 * are sent to that adapter. Both flows are collected in the given coroutine scope. The adapter is
 * resolved and attached before the sections flow is collected, so the sections coroutine always
 * works with an adapter already connected to the list.
 */
package app.content.viewmodel;

import androidx.recyclerview.widget.RecyclerView;

import binder.FlowBindings;
import binder.ViewModelBinder;
import app.databinding.NavigationMenuBinding;
import app.recycler.ItemAdapter;
import app.recycler.RecyclerViewAdapters;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class NavigationMenuBinder implements ViewModelBinder {
    @Override
    public final void bind(final CoroutineScope coroutineScope, final ViewBinding binding, final ViewModel viewModel) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        final NavigationMenuBinding menuBinding = (NavigationMenuBinding)binding;
        final NavigationMenuViewModel navigationMenuViewModel = (NavigationMenuViewModel)viewModel;
        // The background coroutine holds the binding so each theme value can be applied to the
        // menu views.
        FlowBindings.collectValues(navigationMenuViewModel.themeData, coroutineScope, (Function2)new NavigationMenuBackgroundCoroutine(menuBinding, null));
        // Resolves the adapter from this component's own scope, or from the root scope if it has none
        final ItemAdapter itemAdapter = (ItemAdapter)((Object)this instanceof KoinScopeComponent ? ((KoinScopeComponent)(Object)this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ItemAdapter.class), null, new NavigationMenuItemsProvider(coroutineScope));
        // NavigationMenuItemsProvider supplies the scope and the four row types as Koin
        // parameters, so the resolved adapter is given the layout and inflater for each view-model
        // class.
        final RecyclerView navigationMenuItems = menuBinding.navigationMenuItems;
        Intrinsics.checkNotNullExpressionValue((Object)navigationMenuItems, "navigationMenuItems");
        RecyclerViewAdapters.attach(navigationMenuItems, itemAdapter);
        // The sections coroutine receives both the binding and the adapter just attached, so
        // results reach the same adapter the list shows.
        FlowBindings.collectValues(navigationMenuViewModel.sectionsResult, coroutineScope, (Function2)new NavigationMenuSectionsCoroutine(menuBinding, itemAdapter, null));
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
