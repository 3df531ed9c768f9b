/*
 * One-argument function that forwards each JavaScript callback payload to the view model's
 * javaScriptCallbacks dispatcher and returns Unit.
 */
package app.content.viewmodel;

import app.javascript.JavaScriptCallbackPayload;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WebViewJsCallbackHandler extends Lambda implements Function1 {
    /**
     * The view model whose dispatcher receives every payload.
     */
    public final WebViewViewModel controller;

    public WebViewJsCallbackHandler(final WebViewViewModel controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public final Object invoke(final Object value) {
        final JavaScriptCallbackPayload payload = (JavaScriptCallbackPayload) value;
        // A null payload fails here with an exception naming the parameter, before anything is
        // dispatched.
        Intrinsics.checkNotNullParameter(payload, "javaScriptCallbackPayload");
        this.controller.javaScriptCallbacks.dispatch(payload);
        return Unit.INSTANCE;
    }
}
