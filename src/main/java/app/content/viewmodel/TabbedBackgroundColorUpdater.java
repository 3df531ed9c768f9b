package app.content.viewmodel;

import databinding.TabbedContentViewBinding;
import theme.SiteTheme;

/* compiled from: TabbedContentViewModelBinder.kt */
@q9.e_2(c = "welbemex.kurogo.content.viewmodel.TabbedContentViewModelBinder$bind$2", f = "TabbedContentViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class TabbedBackgroundColorUpdater extends q9.h_2 implements w9.p_2 {
    // Set in create from the emitted theme and read back once in invokeSuspend.
    public Object value;
    public final TabbedContentViewBinding binding;

    public TabbedBackgroundColorUpdater(TabbedContentViewBinding binding, o9.d_2<? super TabbedBackgroundColorUpdater> continuation) {
        super(2, (o9.d_2) continuation);
        this.binding = binding;
    }

    @Override
    public final o9.d_2<l9.n_2> create(Object obj, o9.d_2<?> continuation) {
        // Each emission gets a fresh instance holding that emission's theme.
        TabbedBackgroundColorUpdater tabbedBackgroundColorUpdater = new TabbedBackgroundColorUpdater(this.binding, (o9.d_2) continuation);
        tabbedBackgroundColorUpdater.value = obj;
        return (o9.d_2<l9.n_2>) (o9.d_2) tabbedBackgroundColorUpdater;
    }

    @Override
    public final Object j(Object o, Object o2) {
        return ((TabbedBackgroundColorUpdater) (Object) create((SiteTheme) o, (o9.d_2) o2)).invokeSuspend(l9.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
        l9.j_2.b(obj);
        SiteTheme color = (SiteTheme) this.value;
        // The root background follows the backgroundColor of each emitted theme.
        this.binding.rootView.setBackgroundColor(color.backgroundColor);
        return l9.n_2.a;
    }
}
