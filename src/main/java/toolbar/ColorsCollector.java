/*
 * Applies each navbar theme to the toolbar by copying the theme's background color and text color
 * onto it. Each theme arrives through invoke, which builds a fresh instance via create that holds
 * the value in theme, then runs invokeSuspend at once; nothing in it suspends, so one call
 * finishes the work.
 */
package toolbar;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import welbemex.kurogo.views.Toolbar;

import databinding.ToolbarBinding;
import theme.NavbarTheme;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$4", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ColorsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the theme for one run; it is typed Object and cast to NavbarTheme in invokeSuspend.
    public Object theme;

    public final ToolbarBinding $binding;

    public ColorsCollector(ToolbarBinding binding, Continuation<? super ColorsCollector> completion) {
        super(2, (Continuation) completion);
        this.$binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A new instance per value keeps runs from sharing the theme field, while the same binding
        // is reused.
        ColorsCollector colorsCollector = new ColorsCollector(this.$binding, (Continuation) completion);
        colorsCollector.theme = value;
        return (Continuation<Unit>) (Continuation) colorsCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only if result carries a failure; invoke passes Unit.INSTANCE, which is not
        // one.
        ResultKt.throwOnFailure(result);
        Toolbar toolbar = this.$binding.toolbar;
        NavbarTheme theme = (NavbarTheme) this.theme;
        // Field backgroundColor becomes the background and textColor the title text color. A null theme would throw
        // here.
        toolbar.setBackgroundColor(theme.backgroundColor);
        toolbar.setTitleTextColor(theme.textColor);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ColorsCollector) (Object) create((NavbarTheme) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
