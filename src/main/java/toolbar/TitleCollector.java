package toolbar;

/**
 * Sets the toolbar title from each emitted string.
 */
@q9.e_2(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$3", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class TitleCollector extends q9.h_2 implements w9.p_2 {
    public Object L$0;

    public final tb.o_2 $binding;

    public TitleCollector(tb.o_2 binding, o9.d_2<? super TitleCollector> completion) {
        super(2, (o9.d_2) completion);
        this.$binding = binding;
    }

    @Override
    public final o9.d_2<l9.n_2> create(Object obj, o9.d_2<?> completion) {
        TitleCollector titleCollector = new TitleCollector(this.$binding, (o9.d_2) completion);
        titleCollector.L$0 = obj;
        return (o9.d_2<l9.n_2>) (o9.d_2) titleCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
        l9.j_2.b(obj);
        // The value must be a String or null; any other type fails this cast.
        this.$binding.f.setTitle((String) this.L$0);
        return l9.n_2.a;
    }

    @Override
    public final Object j(Object obj, Object completion) {
        // A fresh instance is created for each emitted title.
        return ((TitleCollector) (Object) create((String) obj, (o9.d_2) completion)).invokeSuspend(l9.n_2.a);
    }
}
