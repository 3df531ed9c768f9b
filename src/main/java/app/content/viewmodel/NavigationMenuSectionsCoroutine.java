/*
 * Runs for each emitted list of menu item view models. It shows or hides the loading indicator
 * depending on whether the list is empty, then hands the list to the ItemAdapter. create stores
 * the list in sections on a new instance that shares the binding and the adapter, and
 * invokeSuspend reads it back; nothing suspends. The list must not be null, because isEmpty is
 * called on it.
 */
package app.content.viewmodel;

import android.view.View;

import java.util.List;

import app.databinding.NavigationMenuBinding;
import app.recycler.ItemAdapter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.NavigationMenuViewModelBinder$bind$2", f = "NavigationMenuViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class NavigationMenuSectionsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object sections;
    public final NavigationMenuBinding binding;
    // Every instance produced by create shares this one adapter, so each emission replaces the
    // items shown by the same adapter.
    public final ItemAdapter sectionsBinder;

    public NavigationMenuSectionsCoroutine(NavigationMenuBinding binding, ItemAdapter sectionsBinder, Continuation<? super NavigationMenuSectionsCoroutine> completion) {
        super(2, ((Continuation) completion));
        this.binding = binding;
        this.sectionsBinder = sectionsBinder;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        NavigationMenuSectionsCoroutine coroutine = new NavigationMenuSectionsCoroutine(this.binding, this.sectionsBinder, (Continuation) completion);
        coroutine.sections = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The emitted value must be a List, otherwise the cast throws ClassCastException.
        return ((NavigationMenuSectionsCoroutine) (Object) this.create(((List) value), ((Continuation) completion))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Example: a list holding a header and two links hides the indicator with GONE, which
        // frees its layout space. An empty list sets it to VISIBLE.
        List items = (List) this.sections;
        View loadingIndicator = this.binding.navigationMenuLoadingIndicator;
        Intrinsics.checkNotNullExpressionValue(loadingIndicator, "navigationMenuLoadingIndicator");
        // An empty list counts as still loading, so a menu
        // with no items keeps the indicator visible.
        loadingIndicator.setVisibility((items.isEmpty() ? View.VISIBLE : View.GONE));
        // The items are set after the indicator is updated, so the adapter also receives an empty
        // list and clears any earlier items.
        this.sectionsBinder.setItems(items);
        return Unit.INSTANCE;
    }
}
