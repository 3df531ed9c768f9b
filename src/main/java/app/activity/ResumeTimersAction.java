/*
 * Stateless counterpart of PauseTimersAction that resumes WebView timers. resumeTimers acts on the
 * whole process, so calling it on any single WebView restarts the timers of all of them.
 */
package app.activity;

import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResumeTimersAction extends Lambda<Unit> implements Function1<WebView, Unit> {
    public static final ResumeTimersAction INSTANCE = new ResumeTimersAction(1);

    public ResumeTimersAction(int arity) {
        super(arity);
    }

    @Override
    public Unit invoke(WebView webView) {
        Intrinsics.checkNotNullParameter(webView, "$this$createWebViewAndPerformAction");
        webView.resumeTimers();
        return Unit.INSTANCE;
    }
}
