package toolbar;

import android.view.View;

/**
 * Applies each emitted inset value to the toolbar as padding.
 */
@q9.e_2(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$1", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class PaddingCollector extends q9.h_2 implements w9.p_2 {
    public Object L$0;

    public final tb.o_2 $binding;

    public PaddingCollector(tb.o_2 binding, o9.d_2<? super PaddingCollector> completion) {
        super(2, (o9.d_2) completion);
        this.$binding = binding;
    }

    @Override
    public final o9.d_2<l9.n_2> create(Object obj, o9.d_2<?> completion) {
        PaddingCollector paddingCollector = new PaddingCollector(this.$binding, (o9.d_2) completion);
        paddingCollector.L$0 = obj;
        return (o9.d_2<l9.n_2>) (o9.d_2) paddingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
        l9.j_2.b(obj);
        j0.d_2 insets = (j0.d_2) this.L$0;
        int left = insets.a;
        int top = insets.b;
        int right = insets.c;
        View toolbar = this.$binding.f;
        x9.l_2.b(toolbar);
        // Bottom padding keeps its current value; only left, top and right follow the insets.
        toolbar.setPadding(left, top, right, toolbar.getPaddingBottom());
        return l9.n_2.a;
    }

    @Override
    public final Object j(Object obj, Object completion) {
        // A fresh instance is built for each value, so emissions never share the stored inset.
        return ((PaddingCollector) (Object) create((j0.d_2) obj, (o9.d_2) completion)).invokeSuspend(l9.n_2.a);
    }
}
