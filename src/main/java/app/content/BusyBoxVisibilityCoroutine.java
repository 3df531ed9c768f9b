/*
 * Applies each busy flag it receives to the busy box of a connectivity message binding. invoke
 * makes a new instance that carries the same binding, and create stores the Boolean in busy.
 * invokeSuspend then runs at once: it shows the box for true and hides it for false.
 */
package app.content;

import android.view.View;
import app.databinding.ConnectivityMessageBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.ConnectivityMessageViewModelBinder$bind$3", f = "ConnectivityMessageViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class BusyBoxVisibilityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object busy;
    // The binding whose busyBox is toggled. create copies it into every instance it makes, so all
    // of them act on the same view.
    public final ConnectivityMessageBinding $binding;

    public BusyBoxVisibilityCoroutine(ConnectivityMessageBinding connectivityMessageBinding, Continuation<? super BusyBoxVisibilityCoroutine> completion) {
        super(2, (Continuation) completion);
        this.$binding = connectivityMessageBinding;
    }

    @Override
    public final Continuation<Unit> create(Object busy, Continuation<?> completion) {
        BusyBoxVisibilityCoroutine busyBoxVisibilityCoroutine = new BusyBoxVisibilityCoroutine(this.$binding, (Continuation) completion);
        busyBoxVisibilityCoroutine.busy = busy;
        return (Continuation<Unit>) (Continuation) busyBoxVisibilityCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((BusyBoxVisibilityCoroutine) (Object) create((Boolean) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // busy must not be null. The checkNotNull below throws on a null value, so a null emission
        // fails instead of choosing a visibility.
        Boolean busy = (Boolean) this.busy;
        View view = this.$binding.busyBox;
        Intrinsics.checkNotNullExpressionValue(view, "busyBox");
        Intrinsics.checkNotNull(busy);
        // GONE also frees the box's layout space, unlike
        // INVISIBLE.
        view.setVisibility(busy.booleanValue() ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }
}
