/*
 * Sets one ImageButton's enabled flag from each Boolean it receives. invoke calls create to make a
 * copy that holds the value, then runs invokeSuspend on it. invokeSuspend checks the value for
 * null, applies it to the button, and returns Unit without ever suspending.
 */
package app.content.viewmodel;

import android.widget.ImageButton;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "app.content.viewmodel.InternalBrowserControlViewModelBinder$bind$3$1", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ButtonEnabledCollector extends SuspendLambda implements Function2<Boolean, Continuation<? super Unit>, Object> {
    // Button driven by the incoming values. It is shared by every copy that create makes.
    public final ImageButton button;
    // Boolean for this run, written by create before invokeSuspend reads it.
    public Object value;

    public ButtonEnabledCollector(ImageButton $button, Continuation<? super ButtonEnabledCollector> continuation) {
        super(2, (Continuation) continuation);
        this.button = $button;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        ButtonEnabledCollector buttonEnabledCollector = new ButtonEnabledCollector(this.button, (Continuation) continuation);
        buttonEnabledCollector.value = value;
        return (Continuation<Unit>) (Continuation) buttonEnabledCollector;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Boolean enabled, Continuation<? super Unit> continuation) {
        return ((ButtonEnabledCollector) (Object) create(enabled, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Boolean enabled = (Boolean) this.value;
        // Throws on a null emission, so the button is left unchanged rather than being given a
        // default.
        Intrinsics.checkNotNull(enabled);
        Boolean isEnabled = enabled;
        // Example: TRUE enables the button and FALSE disables it. Sending the same value twice
        // just sets the same state again.
        this.button.setEnabled(isEnabled.booleanValue());
        return Unit.INSTANCE;
    }
}
