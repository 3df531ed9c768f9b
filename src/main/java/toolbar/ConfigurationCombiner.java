package toolbar;

import java.util.List;

/**
 * Merges the latest four toolbar inputs into one ToolbarConfiguration.
 */
@q9.e_2(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$5", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ConfigurationCombiner extends q9.h_2 implements w9.s_2 {
    public boolean Z$0;
    public NavigationAction L$0;
    public List L$1;
    public nc.g_2 L$2;

    public ConfigurationCombiner(int arity, o9.d_2 completion) {
        super(arity, completion);
    }

    // Parameter order matches the flows array in the binder. A fresh instance is made for each
    // call.
    @Override
    public final Object k(Object navigationAction, Object menuItemViewModels, Object theme,
            Object showNavigationButton, Object completion) {
        ConfigurationCombiner configurationCombiner = new ConfigurationCombiner(5, (o9.d_2) completion);
        configurationCombiner.L$0 = (NavigationAction) navigationAction;
        configurationCombiner.L$1 = (List) menuItemViewModels;
        configurationCombiner.L$2 = (nc.g_2) theme;
        // This is auto-unboxing, so a null showNavigationButton would throw here.
        configurationCombiner.Z$0 = (Boolean) showNavigationButton;
        return configurationCombiner.invokeSuspend(l9.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
        l9.j_2.b(obj);
        return new ToolbarViewModelBinder.ToolbarConfiguration(this.L$0, this.L$1, this.L$2, this.Z$0);
    }
}
