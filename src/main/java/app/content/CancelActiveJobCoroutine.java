/*
 * Answers a Unit signal by asking the ContentPipelineManager's current web view model to load its
 * page. invoke goes through create, which drops the Unit value and keeps only the manager, then
 * runs invokeSuspend at once.
 */
package app.content;

import app.content.viewmodel.WebViewViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.Multi2$init$4", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class CancelActiveJobCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The owning manager. create copies it into each new instance.
    public final ContentPipelineManager this$0;

    public CancelActiveJobCoroutine(ContentPipelineManager contentPipelineManager, Continuation<? super CancelActiveJobCoroutine> completion) {
        super(2, (Continuation) completion);
        this.this$0 = contentPipelineManager;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CancelActiveJobCoroutine(this.this$0, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((CancelActiveJobCoroutine) (Object) create((Unit) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // contentTitleState is read when this runs, so the signal acts on whichever
        // WebViewViewModel is current at that moment. When none is set, the signal is ignored.
        WebViewViewModel webViewViewModel = this.this$0.contentTitleState.getValue();
        if (webViewViewModel != null) {
            webViewViewModel.loadPage();
        }
        return Unit.INSTANCE;
    }
}
