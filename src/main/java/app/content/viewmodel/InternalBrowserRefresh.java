/*
 * Suspend lambda run once per click value from the refresh button. It emits REFRESH on the
 * ControlBarViewModel's actions flow. As with the other click handlers, invoke creates a new copy
 * through create and immediately runs invokeSuspend, which completes without suspending.
 */
package app.content.viewmodel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/* compiled from: InternalBrowserControlViewModelBinder.kt */
@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$6$2", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class InternalBrowserRefresh extends SuspendLambda implements Function2<Object, Object, Object> {
    // The view model that receives REFRESH. It is passed unchanged to each copy made by create.
    public final ControlBarViewModel viewModel;

    public InternalBrowserRefresh(ControlBarViewModel controlBarViewModel, Continuation<? super InternalBrowserRefresh> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = controlBarViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new InternalBrowserRefresh(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The Unit click value only triggers the run and carries no data.
        return ((InternalBrowserRefresh) (Object) create((Unit) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // tryEmit does not wait for room in the flow, and its boolean result is ignored.
        this.viewModel.actions.tryEmit(ControlBarViewModel.Action.REFRESH);
        return Unit.INSTANCE;
    }
}
