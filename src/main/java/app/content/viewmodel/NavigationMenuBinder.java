package app.content.viewmodel;

import androidx.recyclerview.widget.RecyclerView;

import binder.FlowBindings;
import binder.ViewModelBinder;
import app.databinding.NavigationMenuBinding;
import app.recycler.ItemAdapter;
import app.recycler.RecyclerViewAdapters;

/**
 * Binds the navigation menu. It collects footer data and menu sections into the binding and its
 * recycler adapter.
 */
public final class NavigationMenuBinder implements ViewModelBinder {
    @Override
    public final void bind(final ha.f0_2 coroutineScope, final c2.a_2 binding, final androidx.lifecycle.q1_2 viewModel) {
        x9.l_2.e(coroutineScope, "coroutineScope");
        x9.l_2.e(binding, "binding");
        x9.l_2.e(viewModel, "viewModel");
        final NavigationMenuBinding menuBinding = (NavigationMenuBinding)binding;
        final NavigationMenuViewModel navigationMenuViewModel = (NavigationMenuViewModel)viewModel;
        FlowBindings.collectValues(navigationMenuViewModel.footerData, coroutineScope, (w9.p_2)new NavigationMenuBackgroundCoroutine(menuBinding, null));
        // Resolves the adapter from this component's own scope, or from the root scope if it has none
        final ItemAdapter itemAdapter = (ItemAdapter)((Object)this instanceof ae.b_2 ? ((ae.b_2)(Object)this).a()
                : ((je.b_2)ae.a_2.a_3.a().a).b).a(new NavigationMenuItemsProvider(coroutineScope), x9.u_2.a(ItemAdapter.class));
        final RecyclerView navigationMenuItems = menuBinding.navigationMenuItems;
        x9.l_2.d((Object)navigationMenuItems, "navigationMenuItems");
        // The adapter is attached before sectionsResult is collected. Sections that arrive
        // therefore always have an attached adapter.
        RecyclerViewAdapters.attach(navigationMenuItems, itemAdapter);
        // The sections coroutine gets the same itemAdapter that was attached above, not a second
        // lookup.
        FlowBindings.collectValues(navigationMenuViewModel.sectionsResult, coroutineScope, (w9.p_2)new NavigationMenuSectionsCoroutine(menuBinding, itemAdapter, null));
    }

    @Override
    public final jb.c_2 c() {
        return ae.a_2.a_3.a();
    }
}
