package app.content.viewmodel;

/* compiled from: InternalBrowserControlViewModelBinder.kt */
@q9.e_2(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$6$2", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class InternalBrowserRefresh extends q9.h_2 implements w9.p_2 {
    public final ControlBarViewModel viewModel;

    public InternalBrowserRefresh(ControlBarViewModel controlBarViewModel, o9.d_2<? super InternalBrowserRefresh> continuation) {
        super(2, (o9.d_2) continuation);
        this.viewModel = controlBarViewModel;
    }

    @Override
    public final o9.d_2<l9.n_2> create(Object obj, o9.d_2<?> continuation) {
        // The emitted value is ignored, so the new instance carries only the view model.
        return (o9.d_2<l9.n_2>) (o9.d_2) new InternalBrowserRefresh(this.viewModel, (o9.d_2) continuation);
    }

    @Override
    public final Object j(Object o, Object o1) {
        return ((InternalBrowserRefresh) (Object) create((l9.n_2) o, (o9.d_2) o1)).invokeSuspend(l9.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
        l9.j_2.b(obj);
        // Every emission, whatever its value, sends exactly one REFRESH action to the view model.
        this.viewModel.actions.h(ControlBarViewModel.Action.REFRESH);
        return l9.n_2.a;
    }
}
