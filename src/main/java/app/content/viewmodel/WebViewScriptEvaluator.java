/*
 * Suspend body run for each Event collected for the web view. It takes the event's script if it
 * has not been handled yet and evaluates it in the WebView. create stores the collected event in
 * the payload field of a fresh instance before invokeSuspend reads it; the body never suspends.
 */
package app.content.viewmodel;

import android.webkit.WebView;

import databinding.WebViewBinding;
import app.event.Event;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.WebViewViewModelBinder$bind$11", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewScriptEvaluator extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create; holds the collected Event, or null.
    public Object payload;
    public final WebViewBinding webViewBinding;

    public WebViewScriptEvaluator(final WebViewBinding webViewBinding, final Continuation<? super WebViewScriptEvaluator> continuation) {
        super(2, (Continuation) continuation);
        this.webViewBinding = webViewBinding;
    }

    @Override
    public final Continuation<Unit> create(final Object payload, final Continuation<?> continuation) {
        final WebViewScriptEvaluator webViewScriptEvaluator = new WebViewScriptEvaluator(this.webViewBinding, (Continuation) continuation);
        webViewScriptEvaluator.payload = payload;
        return (Continuation<Unit>) (Continuation) webViewScriptEvaluator;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Null events are allowed and skipped.
        final Event event = (Event) this.payload;
        final WebView webView = this.webViewBinding.webView;
        // The WebView null check runs even when there is no event.
        Intrinsics.checkNotNullExpressionValue((Object) webView, "webView");
        if (event != null) {
            // Reading through getContentIfNotHandled instead of the raw content lets the event
            // report whether its script was already consumed; a null result skips evaluation.
            final String script = (String) event.getContentIfNotHandled();
            if (script != null) {
                // The result callback is null, so any value the script returns is discarded.
                webView.evaluateJavascript(script, null);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(final Object value, final Object continuation) {
        return ((WebViewScriptEvaluator) (Object) create((Event) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
