/*
 * Runs each JavaScript string it receives in the ContentPipelineManager's current web view model.
 * create stores the string in script. invokeSuspend looks up the web view model when it runs and
 * launches a ScriptEvaluationCoroutine in that model's own scope. A script that arrives while no
 * web view model is set is dropped, not queued.
 */
package app.content;

import app.content.viewmodel.ScriptEvaluationCoroutine;
import app.content.viewmodel.WebViewViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "welbemex.kurogo.content.Multi2$init$6", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class EvaluateScriptCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The script given to create, held as Object and cast to String in invokeSuspend.
    public Object script;
    public final ContentPipelineManager this$0;

    public EvaluateScriptCoroutine(ContentPipelineManager contentPipelineManager, Continuation<? super EvaluateScriptCoroutine> completion) {
        super(2, (Continuation) completion);
        this.this$0 = contentPipelineManager;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        EvaluateScriptCoroutine evaluateScriptCoroutine = new EvaluateScriptCoroutine(this.this$0, (Continuation) completion);
        evaluateScriptCoroutine.script = value;
        return (Continuation<Unit>) (Continuation) evaluateScriptCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((EvaluateScriptCoroutine) (Object) create((String) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String script = (String) this.script;
        WebViewViewModel webViewViewModel = this.this$0.contentTitleState.getValue();
        if (webViewViewModel != null) {
            // A null script is rejected here, under the name js, before anything is launched. The
            // check runs only when a web view model exists.
            Intrinsics.checkNotNullParameter(script, "js");
            ScriptEvaluationCoroutine scriptEvaluationCoroutine = new ScriptEvaluationCoroutine(webViewViewModel, script, null);
            // The evaluation runs in the web view model's scope, so its lifetime follows that
            // model. This handler returns without waiting for the result.
            BuildersKt.launch(webViewViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, scriptEvaluationCoroutine);
        }
        return Unit.INSTANCE;
    }
}
