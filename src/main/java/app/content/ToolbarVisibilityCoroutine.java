/*
 * Maps each visibility flag from a flow onto a ToolbarState by writing the inverse of the flag
 * into hidden. create unboxes the Boolean into visible, and invoke runs invokeSuspend immediately
 * without suspending.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import toolbar.ToolbarState;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$setToolbarVisibility$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarVisibilityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean visible;
    public final ToolbarState $toolbarState;

    public ToolbarVisibilityCoroutine(ToolbarState toolbarState, Continuation<? super ToolbarVisibilityCoroutine> completion) {
        super(2, (Continuation) completion);
        this.$toolbarState = toolbarState;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ToolbarVisibilityCoroutine toolbarVisibilityCoroutine = new ToolbarVisibilityCoroutine(this.$toolbarState, (Continuation) completion);
        // Unboxing throws NullPointerException on a null Boolean, so the source flow must not emit
        // null.
        toolbarVisibilityCoroutine.visible = ((Boolean) value).booleanValue();
        return (Continuation<Unit>) (Continuation) toolbarVisibilityCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        boolean booleanValue = ((Boolean) value).booleanValue();
        return ((ToolbarVisibilityCoroutine) (Object) create(Boolean.valueOf(booleanValue), (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        boolean visible = this.visible;
        // Inverts the flag: visible true stores hidden false, and visible false stores hidden
        // true. The toolbar state keeps only the hidden form.
        this.$toolbarState.hidden.setValue(Boolean.valueOf(!visible));
        return Unit.INSTANCE;
    }
}
