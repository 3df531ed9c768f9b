/*
 * Copies window insets onto the toolbar's left, top and right padding so its content sits clear of
 * those insets, keeping the bottom padding as it was. Each Insets value arrives through invoke,
 * which builds a fresh instance via create holding it in insets and runs invokeSuspend at once.
 * The binder feeds it from a callbackFlow built on InsetsProducer.
 */
package toolbar;

import androidx.core.graphics.Insets;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import databinding.ToolbarBinding;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$1", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class PaddingCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the Insets for one run, cast in invokeSuspend.
    public Object insets;

    public final ToolbarBinding $binding;

    public PaddingCollector(ToolbarBinding binding, Continuation<? super PaddingCollector> completion) {
        super(2, (Continuation) completion);
        this.$binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        PaddingCollector paddingCollector = new PaddingCollector(this.$binding, (Continuation) completion);
        paddingCollector.insets = value;
        return (Continuation<Unit>) (Continuation) paddingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Insets insets = (Insets) this.insets;
        // Only the left, top and right insets are read; the bottom inset is ignored.
        int left = insets.left;
        int top = insets.top;
        int right = insets.right;
        View toolbar = this.$binding.toolbar;
        // Throws NullPointerException if the binding has no toolbar view.
        Intrinsics.checkNotNull(toolbar);
        // Example: insets of 0, 63, 0, 48 with a bottom padding of 8 give padding of 0, 63, 0, 8.
        toolbar.setPadding(left, top, right, toolbar.getPaddingBottom());
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((PaddingCollector) (Object) create((Insets) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
