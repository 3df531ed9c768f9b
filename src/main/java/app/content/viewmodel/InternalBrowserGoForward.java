package app.content.viewmodel;

/* compiled from: InternalBrowserControlViewModelBinder.kt */
@q9.e_2(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$3$2", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class InternalBrowserGoForward extends q9.h_2 implements w9.p_2 {
    public final ControlBarViewModel viewModel;

    public InternalBrowserGoForward(ControlBarViewModel controlBarViewModel, o9.d_2<? super InternalBrowserGoForward> continuation) {
        super(2, (o9.d_2) continuation);
        this.viewModel = controlBarViewModel;
    }

    @Override
    public final o9.d_2<l9.n_2> create(Object obj, o9.d_2<?> continuation) {
        // The emitted value is ignored, so the new instance carries only the view model.
        return (o9.d_2<l9.n_2>) (o9.d_2) new InternalBrowserGoForward(this.viewModel, (o9.d_2) continuation);
    }

    @Override
    public final Object j(Object o, Object o1) {
        return ((InternalBrowserGoForward) (Object) create((l9.n_2) o, (o9.d_2) o1)).invokeSuspend(l9.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
        l9.j_2.b(obj);
        // Every emission, whatever its value, sends exactly one GO_FORWARD action to the view
        // model.
        this.viewModel.actions.h(ControlBarViewModel.Action.GO_FORWARD);
        return l9.n_2.a;
    }
}
