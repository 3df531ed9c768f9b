/*
 * Returns Unit at once after launching the work. A coroutine started with default start in the
 * view model's scope does the work, so that scope governs how long it lives. A non-string argument
 * fails at the cast, and a null one fails at the parameter check.
 */
package app.content.viewmodel;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Starts OpenUrlCoroutine for the given URL in the web view model's scope.
 */
public final class SearchUrlHandler extends Lambda implements Function1 {
    public final WebViewViewModel viewModel;

    public SearchUrlHandler(WebViewViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        String url = (String)value;
        Intrinsics.checkNotNullParameter(url, "url");
        WebViewViewModel model = this.viewModel;
        // EmptyCoroutineContext adds nothing, so the coroutine runs with the scope's own
        // dispatcher and job.
        BuildersKt.launch(model.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenUrlCoroutine(model, url, null));
        return Unit.INSTANCE;
    }
}
