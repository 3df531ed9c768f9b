package toolbar;

import android.view.View;

/**
 * Shows or hides the toolbar container from a boolean flow.
 */
@q9.e_2(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$2", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class VisibilityCollector extends q9.h_2 implements w9.p_2 {
    public boolean Z$0;

    public final tb.o_2 $binding;

    public VisibilityCollector(tb.o_2 binding, o9.d_2<? super VisibilityCollector> completion) {
        super(2, (o9.d_2) completion);
        this.$binding = binding;
    }

    @Override
    public final o9.d_2<l9.n_2> create(Object obj, o9.d_2<?> completion) {
        VisibilityCollector visibilityCollector = new VisibilityCollector(this.$binding, (o9.d_2) completion);
        // The value is unboxed here, so a null emission would throw.
        visibilityCollector.Z$0 = ((Boolean) obj).booleanValue();
        return (o9.d_2<l9.n_2>) (o9.d_2) visibilityCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
        l9.j_2.b(obj);
        boolean visible = this.Z$0;
        View toolbarContainer = this.$binding.g;
        // 8 is View.GONE, so a hidden toolbar takes no layout space; 0 is View.VISIBLE.
        toolbarContainer.setVisibility(visible ? 0 : 8);
        return l9.n_2.a;
    }

    @Override
    public final Object j(Object obj, Object completion) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        o9.d_2 continuation = (o9.d_2) completion;
        return ((VisibilityCollector) (Object) create(Boolean.valueOf(booleanValue), continuation)).invokeSuspend(l9.n_2.a);
    }
}
