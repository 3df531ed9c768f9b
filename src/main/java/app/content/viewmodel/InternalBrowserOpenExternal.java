package app.content.viewmodel;

/* compiled from: InternalBrowserControlViewModelBinder.kt */
@q9.e_2(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$4", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class InternalBrowserOpenExternal extends q9.h_2 implements w9.p_2 {
    public final ControlBarViewModel viewModel;

    public InternalBrowserOpenExternal(ControlBarViewModel controlBarViewModel, o9.d_2<? super InternalBrowserOpenExternal> continuation) {
        super(2, (o9.d_2) continuation);
        this.viewModel = controlBarViewModel;
    }

    @Override
    public final o9.d_2<l9.n_2> create(Object obj, o9.d_2<?> continuation) {
        // The emitted value is ignored, so the new instance carries only the view model.
        return (o9.d_2<l9.n_2>) (o9.d_2) new InternalBrowserOpenExternal(this.viewModel, (o9.d_2) continuation);
    }

    @Override
    public final Object j(Object o, Object o1) {
        return ((InternalBrowserOpenExternal) (Object) create((l9.n_2) o, (o9.d_2) o1)).invokeSuspend(l9.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
        l9.j_2.b(obj);
        // Every emission, whatever its value, sends exactly one OPEN_IN_EXTERNAL_BROWSER action to
        // the view model.
        this.viewModel.actions.h(ControlBarViewModel.Action.OPEN_IN_EXTERNAL_BROWSER);
        return l9.n_2.a;
    }
}
