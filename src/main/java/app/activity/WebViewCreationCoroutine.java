/*
 * Coroutine body that creates a WebView for an activity and hands it to an action, such as pausing
 * or resuming timers. It holds the action, the owning WebViewPauseResume and the activity. create
 * copies those three into a new instance, and invoke runs that copy's body straight away. The body
 * has no suspension point and returns Unit once the action has run.
 */
package app.activity;

import android.app.Activity;
import android.webkit.WebView;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import webview.WebViewPauseResume;

@DebugMetadata(c = "welbemex.kurogo.activity.ActivityWebViewPauseResume$createWebViewAndPerformAction$1", f = "ActivityWebViewPauseResume.kt", l = {}, m = "invokeSuspend")
public final class WebViewCreationCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Function1<WebView, Unit> action;
    public final WebViewPauseResume owner;
    public final Activity activity;

    public WebViewCreationCoroutine(Function1<? super WebView, Unit> action, WebViewPauseResume owner, Activity activity, Continuation<? super WebViewCreationCoroutine> $completion) {
        super(2, (Continuation) $completion);
        this.action = (Function1<WebView, Unit>) action;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public Continuation<Unit> create(Object obj, Continuation<?> $completion) {
        // The object argument is ignored, because the body does not need the scope.
        return (Continuation<Unit>) (Continuation) new WebViewCreationCoroutine(this.action, this.owner, this.activity, (Continuation) $completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((WebViewCreationCoroutine) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // owner is dereferenced here, so a null owner throws NullPointerException before any
        // WebView is made.
        this.owner.getClass();
        // The WebView uses the activity as its context and must be built on the main thread, which
        // is why WebViewInitCoroutine launches this body on the main dispatcher.
        this.action.invoke(new WebView(this.activity));
        return Unit.INSTANCE;
    }
}
