/*
 * Emits the GO_BACK action into the view model's actions flow each time it runs with a Unit value,
 * and finishes without suspending. invoke calls create to build a fresh instance holding the same
 * view model, then runs invokeSuspend on it straight away, so each call works on its own copy.
 */
package app.content.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;

@DebugMetadata(c = "app.content.viewmodel.InternalBrowserControlViewModelBinder$bind$2$2", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class BackNavigationCollector extends SuspendLambda implements Function2<Unit, Continuation<? super Unit>, Object> {
    // View model whose actions flow receives GO_BACK. Every copy that create makes shares this
    // same instance.
    public final ControlBarViewModel viewModel;

    public BackNavigationCollector(ControlBarViewModel $viewModel, Continuation<? super BackNavigationCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = $viewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BackNavigationCollector(this.viewModel, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Unit unit, Continuation<? super Unit> continuation) {
        return ((BackNavigationCollector) (Object) create(unit, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result passed in is a failure, so no action is emitted in that case.
        ResultKt.throwOnFailure(result);
        // tryEmit returns at once instead of suspending, which is why this body never returns
        // COROUTINE_SUSPENDED.
        this.viewModel.actions.tryEmit(ControlBarViewModel.Action.GO_BACK);
        return Unit.INSTANCE;
    }
}
