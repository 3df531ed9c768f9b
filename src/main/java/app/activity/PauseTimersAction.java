/*
 * Stateless action handed to WebView creation that pauses WebView timers. Android applies
 * pauseTimers to every WebView in the process, not just the one given.
 */
package app.activity;

import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PauseTimersAction extends Lambda<Unit> implements Function1<WebView, Unit> {
    public static final PauseTimersAction INSTANCE = new PauseTimersAction(1);

    public PauseTimersAction(int arity) {
        super(arity);
    }

    @Override
    public Unit invoke(WebView webView) {
        Intrinsics.checkNotNullParameter(webView, "$this$createWebViewAndPerformAction");
        webView.pauseTimers();
        return Unit.INSTANCE;
    }
}
