/*
 * Handles a Unit event by starting a retry, but only when the connectivity view model reports a
 * connection. The binder feeds it one event per root click. It keeps no per-event state: create
 * copies only the view model into a fresh instance, and invokeSuspend checks the connected
 * LiveData.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "welbemex.kurogo.content.ConnectivityMessageViewModelBinder$bind$2", f = "ConnectivityMessageViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ConnectivityBindCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConnectivityMessageViewModel $viewModel;

    public ConnectivityBindCoroutine(ConnectivityMessageViewModel connectivityMessageViewModel, Continuation<? super ConnectivityBindCoroutine> completion) {
        super(2, (Continuation) completion);
        this.$viewModel = connectivityMessageViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ConnectivityBindCoroutine(this.$viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ConnectivityBindCoroutine) (Object) create((Unit) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ConnectivityMessageViewModel connectivityMessageViewModel = this.$viewModel;
        // areEqual against Boolean.TRUE treats both false and a value not yet set (null) as not
        // connected. So no retry starts before the first known state.
        if (Intrinsics.areEqual(connectivityMessageViewModel.connected.getValue(), Boolean.TRUE)) {
            // The retry is launched in the view model's own scope and not awaited. This handler
            // returns at once, and the retry belongs to that scope rather than to the click
            // collector.
            BuildersKt.launch(connectivityMessageViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectivityRetryCoroutine(connectivityMessageViewModel, null));
        }
        return Unit.INSTANCE;
    }
}
