package app.content.viewmodel;

import app.javascript.JavaScriptCallbackPayload;

/**
 * Forwards each JavaScript callback payload to the controller's dispatcher. A null payload fails
 * the check and is not dispatched.
 */
public final class WebViewJsCallbackHandler extends x9.m_2 implements w9.l_2 {
    public final WebViewController controller;

    public WebViewJsCallbackHandler(final WebViewController controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public final Object invoke(final Object value) {
        final JavaScriptCallbackPayload payload = (JavaScriptCallbackPayload) value;
        x9.l_2.e(payload, "javaScriptCallbackPayload");
        this.controller.javaScriptCallbacks.dispatch(payload);
        return l9.n_2.a;
    }
}
