/*
 * Suspend body run for each value collected from a menu row's click flow. It reads the link's
 * lazily built content and, when there is content, passes it to the view model's onSelected
 * callback. invoke builds a fresh instance through create and runs it immediately; the body never
 * suspends, so it completes in one step.
 */
package app.content.viewmodel;

import app.link.Link;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.NavigationMenuLinkViewModelBinder$bind$1", f = "NavigationMenuLinkViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class NavigationMenuLinkBindingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NavigationMenuLinkViewModel viewModel;

    public NavigationMenuLinkBindingCoroutine(final NavigationMenuLinkViewModel viewModel, final Continuation<? super NavigationMenuLinkBindingCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new NavigationMenuLinkBindingCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumption result before any work is done.
        ResultKt.throwOnFailure(result);
        final NavigationMenuLinkViewModel viewModel = this.viewModel;
        // The first access runs MenuLinkContentLazy; later clicks reuse the cached UrlLink.
        final Link content = (Link) viewModel.contentLazy.getValue();
        // A link with no URL has null content, so clicks on it do nothing.
        if (content != null) {
            viewModel.onSelected.invoke(content);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(final Object value, final Object continuation) {
        // The collected click value is discarded; only the view model captured at construction is
        // used.
        return ((NavigationMenuLinkBindingCoroutine) (Object) create((Unit) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
