/*
 * Turns each Boolean it receives into the enabled state of one ImageButton. invoke calls create to
 * make a fresh instance with the Boolean stored in value. It then runs invokeSuspend at once,
 * which applies the flag and finishes without suspending.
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

@DebugMetadata(c = "app.content.viewmodel.InternalBrowserControlViewModelBinder$bind$2$1", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ButtonEnabledBinder extends SuspendLambda implements Function2<Boolean, Continuation<? super Unit>, Object> {
    // Button whose enabled flag follows the incoming values. It is carried into every copy made by
    // create.
    public final ImageButton button;
    // Boolean from the current emission, stored here by create.
    public Object value;

    public ButtonEnabledBinder(ImageButton $button, Continuation<? super ButtonEnabledBinder> continuation) {
        super(2, (Continuation) continuation);
        this.button = $button;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        ButtonEnabledBinder buttonEnabledBinder = new ButtonEnabledBinder(this.button, (Continuation) continuation);
        buttonEnabledBinder.value = value;
        return (Continuation<Unit>) (Continuation) buttonEnabledBinder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Boolean enabled, Continuation<? super Unit> continuation) {
        return ((ButtonEnabledBinder) (Object) create(enabled, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Boolean enabled = (Boolean) this.value;
        // A null value throws here, before the button is touched, so null never reaches
        // setEnabled.
        Intrinsics.checkNotNull(enabled);
        // Example: Boolean.FALSE unboxes to false and disables the button. A later TRUE enables it
        // again.
        boolean isEnabled = enabled.booleanValue();
        this.button.setEnabled(isEnabled);
        return Unit.INSTANCE;
    }
}
