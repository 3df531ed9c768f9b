package app.content.viewmodel;

import android.view.View;

import java.util.List;

import app.databinding.NavigationMenuBinding;
import app.recycler.ItemAdapter;

/**
 * Runs for each new item list. It shows the loading indicator while the list is empty, then hands
 * the list to the adapter.
 */
@q9.e_2(c = "welbemex.kurogo.content.viewmodel.NavigationMenuViewModelBinder$bind$2", f = "NavigationMenuViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class NavigationMenuSectionsCoroutine extends q9.h_2 implements w9.p_2 {
    public Object sections;
    public final NavigationMenuBinding binding;
    public final ItemAdapter sectionsBinder;

    public NavigationMenuSectionsCoroutine(NavigationMenuBinding binding, ItemAdapter sectionsBinder, o9.d_2<? super NavigationMenuSectionsCoroutine> completion) {
        super(2, ((o9.d_2) completion));
        this.binding = binding;
        this.sectionsBinder = sectionsBinder;
    }

    @Override
    public final o9.d_2<l9.n_2> create(Object object0, o9.d_2<?> completion) {
        NavigationMenuSectionsCoroutine coroutine = new NavigationMenuSectionsCoroutine(this.binding, this.sectionsBinder, (o9.d_2) completion);
        coroutine.sections = object0;
        return (o9.d_2<l9.n_2>) (o9.d_2) coroutine;
    }

    @Override
    public final Object j(Object object0, Object object1) {
        return ((NavigationMenuSectionsCoroutine) (Object) this.create(((List) object0), ((o9.d_2) object1))).invokeSuspend(l9.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object0) {
        p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
        l9.j_2.b(object0);
        // The list must be non-null, or isEmpty throws.
        List list = (List) this.sections;
        View loadingIndicator = this.binding.navigationMenuLoadingIndicator;
        x9.l_2.d(loadingIndicator, "navigationMenuLoadingIndicator");
        // 0 is View.VISIBLE and 8 is View.GONE. An empty list counts as still loading, so a menu
        // with no items keeps the indicator visible.
        loadingIndicator.setVisibility((list.isEmpty() ? 0 : 8));
        this.sectionsBinder.setItems(list);
        return l9.n_2.a;
    }
}
