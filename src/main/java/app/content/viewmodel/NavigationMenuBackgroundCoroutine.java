/*
 * Runs for each theme value the navigation menu binder collects. It paints the menu's root view
 * with the theme's background color, or with the defaultNavmenuBackgroundColor resource when the
 * theme is null. create stores the emitted theme in themeData on a new instance that shares the
 * binding, and invokeSuspend reads it back from there. Nothing in the body suspends, so each run
 * completes within one call.
 */
package app.content.viewmodel;

import android.view.View;

import app.R;
import app.databinding.NavigationMenuBinding;
import app.theme.Theme;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.NavigationMenuViewModelBinder$bind$1", f = "NavigationMenuViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class NavigationMenuBackgroundCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create from the emitted value. It may be null, which selects the resource color
    // instead of a theme color.
    public Object themeData;
    public final NavigationMenuBinding binding;

    public NavigationMenuBackgroundCoroutine(NavigationMenuBinding binding, Continuation<? super NavigationMenuBackgroundCoroutine> completion) {
        super(2, ((Continuation) completion));
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object theme, Continuation<?> completion) {
        NavigationMenuBackgroundCoroutine coroutine = new NavigationMenuBackgroundCoroutine(this.binding, (Continuation) completion);
        coroutine.themeData = theme;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The emitted value must be a Theme or null, otherwise the cast throws ClassCastException.
        return ((NavigationMenuBackgroundCoroutine) (Object) this.create(((Theme) value), ((Continuation) completion))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Theme theme = (Theme) this.themeData;
        View view0 = this.binding.root;
        // Passing a null Resources.Theme to getColor resolves the color resource without a Context
        // theme.
        view0.setBackgroundColor((theme == null ? view0.getResources().getColor(R.color.defaultNavmenuBackgroundColor, null) : theme.backgroundColor));
        return Unit.INSTANCE;
    }
}
