/*
 * Suspend lambda that receives window Insets for the tabbed content view and sets the root view's
 * bottom padding to the inset's bottom value. Each call to invoke creates a copy through create
 * holding the Insets. It then runs invokeSuspend on that copy, which applies the padding without
 * suspending.
 */
package app.content.viewmodel;

import android.view.View;

import databinding.TabbedContentViewBinding;
import androidx.core.graphics.Insets;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/* compiled from: TabbedContentViewModelBinder.kt */
@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.TabbedContentViewModelBinder$bind$1", f = "TabbedContentViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class TabbedPaddingUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    // The Insets passed to create. It stays null on instances not made by create.
    public Object value;
    public final TabbedContentViewBinding binding;

    public TabbedPaddingUpdater(TabbedContentViewBinding binding, Continuation<? super TabbedPaddingUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object insets, Continuation<?> continuation) {
        // A new instance per value keeps each emission's Insets separate, while all copies share
        // the binding.
        TabbedPaddingUpdater tabbedPaddingUpdater = new TabbedPaddingUpdater(this.binding, (Continuation) continuation);
        tabbedPaddingUpdater.value = insets;
        return (Continuation<Unit>) (Continuation) tabbedPaddingUpdater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // A non-Insets value fails the cast with ClassCastException.
        return ((TabbedPaddingUpdater) (Object) create((Insets) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // A null Insets value throws NullPointerException when its bottom is read.
        Insets value = (Insets) this.value;
        View root = this.binding.rootView;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        int bottom = value.bottom;
        // The current left, top and right padding are passed back unchanged. For example, insets
        // with bottom 24 on a view padded 8 on all sides give padding 8, 8, 8, 24.
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), bottom);
        return Unit.INSTANCE;
    }
}
