package app.content.viewmodel;

import app.binder.LoadState;

@q9.e_2(c = "welbemex.kurogo.content.viewmodel.WebViewViewModelBinder$bind$10", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewLoadingStateCollector extends q9.h_2 implements w9.p_2 {
    public Object state;
    public final WebViewController controller;

    public WebViewLoadingStateCollector(final WebViewController controller, final o9.d_2<? super WebViewLoadingStateCollector> continuation) {
        super(2, (o9.d_2) continuation);
        this.controller = controller;
    }

    @Override
    public final o9.d_2<l9.n_2> create(final Object state, final o9.d_2<?> continuation) {
        final WebViewLoadingStateCollector webViewLoadingStateCollector = new WebViewLoadingStateCollector(this.controller, (o9.d_2) continuation);
        webViewLoadingStateCollector.state = state;
        return (o9.d_2<l9.n_2>) (o9.d_2) webViewLoadingStateCollector;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
        l9.j_2.b(result);
        final int requests = ((LoadState) this.state).pendingRequests;
        final WebViewController controller = this.controller;
        final PageUpdater pageUpdater = controller.pageUpdater;
        // For example, a pendingRequests value of 2 disables refresh, and a value of 0 enables it
        // again.
        final boolean idle = requests == 0;
        pageUpdater.page.refreshControl.setEnabled(idle);
        // Keeps the controller's count in step with the latest state.
        controller.pendingRequests = requests;
        return l9.n_2.a;
    }

    @Override
    public final Object j(final Object value, final Object continuation) {
        return ((WebViewLoadingStateCollector) (Object) create((LoadState) value, (o9.d_2) continuation)).invokeSuspend(l9.n_2.a);
    }
}
