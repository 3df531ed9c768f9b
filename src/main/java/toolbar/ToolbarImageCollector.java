package toolbar;

import android.widget.ImageView;

/**
 * Loads each emitted image URL into the toolbar image view.
 */
@q9.e_2(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$7", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarImageCollector extends q9.h_2 implements w9.p_2 {
    public Object L$0;

    public final tb.o_2 $binding;

    public ToolbarImageCollector(tb.o_2 binding, o9.d_2<? super ToolbarImageCollector> completion) {
        super(2, (o9.d_2) completion);
        this.$binding = binding;
    }

    @Override
    public final o9.d_2<l9.n_2> create(Object obj, o9.d_2<?> completion) {
        ToolbarImageCollector toolbarImageCollector = new ToolbarImageCollector(this.$binding, (o9.d_2) completion);
        toolbarImageCollector.L$0 = obj;
        return (o9.d_2<l9.n_2>) (o9.d_2) toolbarImageCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
        l9.j_2.b(obj);
        String str = (String) this.L$0;
        ImageView imageView = this.$binding.h;
        // CENTER_INSIDE fits the whole image without cropping or enlarging it.
        ub.c_2.b(imageView, str, ImageView.ScaleType.CENTER_INSIDE, 24);
        return l9.n_2.a;
    }

    @Override
    public final Object j(Object obj, Object completion) {
        // The value must be a String or null; a fresh instance handles each emission.
        return ((ToolbarImageCollector) (Object) create((String) obj, (o9.d_2) completion)).invokeSuspend(l9.n_2.a);
    }
}
