/*
 * Coroutine body, run in a CoroutineScope, that clears the view model's busy flag when a cached
 * page update is present. invoke calls create to make a copy holding the same content and view
 * model, then runs invokeSuspend, which ends without suspending.
 */
package app.content.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;

import app.content.data.CachedPageUpdate;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "app.content.viewmodel.WebViewViewModel$1$1$1", f = "WebViewViewModel.kt", l = {}, m = "invokeSuspend")
public final class PageLoadingResetter extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Update that started this run. If it is null, the busy flag is left as it is.
    public final CachedPageUpdate content;
    // Owner of the busy state written below.
    public final WebViewViewModel viewModel;

    public PageLoadingResetter(CachedPageUpdate $content, WebViewViewModel $viewModel, Continuation<? super PageLoadingResetter> continuation) {
        super(2, (Continuation) continuation);
        this.content = $content;
        this.viewModel = $viewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The scope argument is not kept. Only the captured content and view model move to the new
        // copy.
        return (Continuation<Unit>) (Continuation) new PageLoadingResetter(this.content, this.viewModel, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((PageLoadingResetter) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        if (this.content != null) {
            // This only ever writes false. Example: a non-null update with busy set to true leaves
            // busy false, while a null update leaves it true.
            this.viewModel.busy.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
