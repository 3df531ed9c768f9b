package app.content.viewmodel;

import android.webkit.WebView;

import databinding.WebViewBinding;
import app.event.Event;

@q9.e_2(c = "welbemex.kurogo.content.viewmodel.WebViewViewModelBinder$bind$11", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewScriptEvaluator extends q9.h_2 implements w9.p_2 {
    public Object payload;
    public final WebViewBinding webViewBinding;

    public WebViewScriptEvaluator(final WebViewBinding webViewBinding, final o9.d_2<? super WebViewScriptEvaluator> continuation) {
        super(2, (o9.d_2) continuation);
        this.webViewBinding = webViewBinding;
    }

    @Override
    public final o9.d_2<l9.n_2> create(final Object payload, final o9.d_2<?> continuation) {
        final WebViewScriptEvaluator webViewScriptEvaluator = new WebViewScriptEvaluator(this.webViewBinding, (o9.d_2) continuation);
        webViewScriptEvaluator.payload = payload;
        return (o9.d_2<l9.n_2>) (o9.d_2) webViewScriptEvaluator;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
        l9.j_2.b(result);
        final Event event = (Event) this.payload;
        final WebView webView = this.webViewBinding.webView;
        x9.l_2.d((Object) webView, "webView");
        if (event != null) {
            // Null events, and events whose content comes back null from getContentIfNotHandled,
            // run nothing.
            final String s = (String) event.getContentIfNotHandled();
            if (s != null) {
                // No result callback is passed, so any value the script returns is dropped.
                webView.evaluateJavascript(s, null);
            }
        }
        return l9.n_2.a;
    }

    @Override
    public final Object j(final Object value, final Object continuation) {
        return ((WebViewScriptEvaluator) (Object) create((Event) value, (o9.d_2) continuation)).invokeSuspend(l9.n_2.a);
    }
}
