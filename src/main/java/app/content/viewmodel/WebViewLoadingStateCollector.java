/*
 * Suspend body run for each LoadState collected for the web view. It turns the pending request
 * count into the refresh control's enabled state, the view model's loading state and its stored
 * request count. create copies the collected value into the state field of a fresh instance, which
 * invokeSuspend then reads; the body never suspends.
 */
package app.content.viewmodel;

import app.binder.LoadState;
import app.content.web.LoadingState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.WebViewViewModelBinder$bind$10", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewLoadingStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create before invokeSuspend runs; it stays null on an instance built only through the
    // constructor.
    public Object state;
    public final WebViewViewModel controller;

    public WebViewLoadingStateCollector(final WebViewViewModel controller, final Continuation<? super WebViewLoadingStateCollector> continuation) {
        super(2, (Continuation) continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation<Unit> create(final Object state, final Continuation<?> continuation) {
        final WebViewLoadingStateCollector webViewLoadingStateCollector = new WebViewLoadingStateCollector(this.controller, (Continuation) continuation);
        webViewLoadingStateCollector.state = state;
        return (Continuation<Unit>) (Continuation) webViewLoadingStateCollector;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        final int requests = ((LoadState) this.state).pendingRequests;
        final WebViewViewModel controller = this.controller;
        final LinkHolder pageUpdater = controller.pageUpdater;
        // Idle means zero pending requests. With 0 the refresh control is enabled and the state is
        // FINISHED; with 2 the control is disabled and the state is LOADING.
        final boolean idle = requests == 0;
        pageUpdater.link.refreshControl.setEnabled(idle);
        // The spinner shows while the web view loads a page.
        controller.loadingState.setValue(idle ? LoadingState.FINISHED : LoadingState.LOADING);
        // Stored after the state update, so the view model keeps the latest count.
        controller.pendingRequests = requests;
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(final Object value, final Object continuation) {
        return ((WebViewLoadingStateCollector) (Object) create((LoadState) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
