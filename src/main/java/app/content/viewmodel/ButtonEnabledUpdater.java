/*
 * Suspend lambda that applies each emitted Boolean as the enabled state of one ImageButton. A call
 * to invoke builds a fresh copy through create, which stores the value. It then runs invokeSuspend
 * on that copy, which reads the value back and sets it on the button without ever suspending.
 */
package app.content.viewmodel;

import android.widget.ImageButton;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/* compiled from: InternalBrowserControlViewModelBinder.kt */
@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$6$1", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ButtonEnabledUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the Boolean passed to create. Only copies built by create set it, so the instance made
    // directly by the constructor keeps null here.
    public Object value;
    public final ImageButton button;

    public ButtonEnabledUpdater(ImageButton imageButton, Continuation<? super ButtonEnabledUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.button = imageButton;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each emission gets its own instance carrying its own value, while all copies share the
        // same button.
        ButtonEnabledUpdater buttonEnabledUpdater = new ButtonEnabledUpdater(this.button, (Continuation) continuation);
        buttonEnabledUpdater.value = obj;
        return (Continuation<Unit>) (Continuation) buttonEnabledUpdater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The cast fails with ClassCastException for a non-Boolean value. Unit is passed as a
        // success result, so throwOnFailure below does not throw.
        return ((ButtonEnabledUpdater) (Object) create((Boolean) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Boolean enabled = (Boolean) this.value;
        ImageButton imageButton = this.button;
        // A null emission throws NullPointerException here, before the button is touched.
        Intrinsics.checkNotNull(enabled);
        imageButton.setEnabled(enabled.booleanValue());
        return Unit.INSTANCE;
    }
}
