/*
 * A one-step suspend lambda: when launched in a coroutine scope, it loads a URL into a page's view
 * model with the default stack handling. It never suspends, so it finishes on its first resume.
 */
package app.content.viewmodel;

import app.content.ContentStackManipulation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Opens the URL a page asked for through its view model (see {@link SearchUrlHandler}), on top of
 * the tab's stack.
 */
public final class OpenUrlCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final WebViewViewModel viewModel;
    public final String url;

    public OpenUrlCoroutine(WebViewViewModel viewModel, String url, Continuation<? super OpenUrlCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.url = url;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each run gets a fresh instance with the same view model and URL, as the suspend-lambda
        // machinery expects, and invoke then runs that copy.
        return (Continuation<Unit>) (Continuation) new OpenUrlCoroutine(this.viewModel, this.url, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((OpenUrlCoroutine) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume carried a failure, it is rethrown here, so a failed start never reaches
        // loadPage.
        ResultKt.throwOnFailure(result);
        this.viewModel.loadPage(this.url, ContentStackManipulation.Default);
        return Unit.INSTANCE;
    }
}
