/*
 * Shows or hides the toolbar container for each Boolean it receives. invoke unboxes the value,
 * builds a fresh instance via create that holds it in visible, and runs invokeSuspend at once
 * without suspending.
 */
package toolbar;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import databinding.ToolbarBinding;

import android.view.View;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$2", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class VisibilityCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean visible;

    public final ToolbarBinding $binding;

    public VisibilityCollector(ToolbarBinding binding, Continuation<? super VisibilityCollector> completion) {
        super(2, (Continuation) completion);
        this.$binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        VisibilityCollector visibilityCollector = new VisibilityCollector(this.$binding, (Continuation) completion);
        // Unboxing throws NullPointerException if the value is null.
        visibilityCollector.visible = ((Boolean) value).booleanValue();
        return (Continuation<Unit>) (Continuation) visibilityCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        boolean visible = this.visible;
        View toolbarContainer = this.$binding.toolbarContainer;
        // True gives VISIBLE; false gives GONE rather than INVISIBLE, so the hidden container
        // takes no layout space.
        toolbarContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        boolean booleanValue = ((Boolean) value).booleanValue();
        Continuation continuation = (Continuation) completion;
        return ((VisibilityCollector) (Object) create(Boolean.valueOf(booleanValue), continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
