package toolbar;

import welbemex.kurogo.views.Toolbar;

/**
 * Applies the theme's background and title colors to the toolbar.
 */
@q9.e_2(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$4", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ColorsCollector extends q9.h_2 implements w9.p_2 {
    public Object L$0;

    public final tb.o_2 $binding;

    public ColorsCollector(tb.o_2 binding, o9.d_2<? super ColorsCollector> completion) {
        super(2, (o9.d_2) completion);
        this.$binding = binding;
    }

    @Override
    public final o9.d_2<l9.n_2> create(Object obj, o9.d_2<?> completion) {
        ColorsCollector colorsCollector = new ColorsCollector(this.$binding, (o9.d_2) completion);
        colorsCollector.L$0 = obj;
        return (o9.d_2<l9.n_2>) (o9.d_2) colorsCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
        l9.j_2.b(obj);
        Toolbar toolbar = this.$binding.f;
        nc.g_2 theme = (nc.g_2) this.L$0;
        // Field a becomes the background and b the title text color. A null theme would throw
        // here.
        toolbar.setBackgroundColor(theme.a);
        toolbar.setTitleTextColor(theme.b);
        return l9.n_2.a;
    }

    @Override
    public final Object j(Object obj, Object completion) {
        return ((ColorsCollector) (Object) create((nc.g_2) obj, (o9.d_2) completion)).invokeSuspend(l9.n_2.a);
    }
}
