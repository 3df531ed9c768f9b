/*
 * Merges the latest navigation action, menu item view models, theme and show-navigation-button
 * flag into one ToolbarViewModelBinder.ToolbarConfiguration. invoke receives the four values in
 * that order plus a continuation, stores them on a fresh instance and runs invokeSuspend at once,
 * which builds the configuration without suspending. The argument order must match the order of
 * the flows that the binder passes to combine.
 */
package toolbar;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

import java.util.List;

import theme.NavbarTheme;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$5", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ConfigurationCombiner extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    // Inputs for one combination; invoke sets all four before invokeSuspend reads them.
    public boolean showNavigationButton;
    public NavigationAction navigationAction;
    public List menuItemViewModels;
    public NavbarTheme theme;

    public ConfigurationCombiner(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object navigationAction, Object menuItemViewModels, Object theme,
            Object showNavigationButton, Object completion) {
        ConfigurationCombiner configurationCombiner = new ConfigurationCombiner(5, (Continuation) completion);
        configurationCombiner.navigationAction = (NavigationAction) navigationAction;
        configurationCombiner.menuItemViewModels = (List) menuItemViewModels;
        configurationCombiner.theme = (NavbarTheme) theme;
        // The cast value is unboxed, so a null flag would throw NullPointerException here.
        configurationCombiner.showNavigationButton = (Boolean) showNavigationButton;
        return configurationCombiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        return new ToolbarViewModelBinder.ToolbarConfiguration(this.navigationAction, this.menuItemViewModels, this.theme, this.showNavigationButton);
    }
}
