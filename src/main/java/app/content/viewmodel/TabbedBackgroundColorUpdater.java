/*
 * Suspend lambda that receives each SiteTheme and paints the tabbed content root with that theme's
 * backgroundColor. invoke builds a copy through create that stores the theme, then runs
 * invokeSuspend on the copy. invokeSuspend applies the color in one step and does not suspend.
 */
package app.content.viewmodel;

import databinding.TabbedContentViewBinding;
import theme.SiteTheme;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/* compiled from: TabbedContentViewModelBinder.kt */
@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.TabbedContentViewModelBinder$bind$2", f = "TabbedContentViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class TabbedBackgroundColorUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    // The SiteTheme given to create. Only the copies built there have it set.
    public Object value;
    public final TabbedContentViewBinding binding;

    public TabbedBackgroundColorUpdater(TabbedContentViewBinding binding, Continuation<? super TabbedBackgroundColorUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object siteTheme, Continuation<?> continuation) {
        TabbedBackgroundColorUpdater tabbedBackgroundColorUpdater = new TabbedBackgroundColorUpdater(this.binding, (Continuation) continuation);
        // Each theme gets its own instance, and all of them share the binding passed in.
        tabbedBackgroundColorUpdater.value = siteTheme;
        return (Continuation<Unit>) (Continuation) tabbedBackgroundColorUpdater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // A value that is not a SiteTheme fails this cast with ClassCastException.
        return ((TabbedBackgroundColorUpdater) (Object) create((SiteTheme) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        SiteTheme color = (SiteTheme) this.value;
        // A null theme throws NullPointerException here. The color replaces the root's whole
        // background.
        this.binding.rootView.setBackgroundColor(color.backgroundColor);
        return Unit.INSTANCE;
    }
}
