/*
 * Handles each view model value from a flow by reloading the ContentPipelineManager's current web
 * page, under two conditions. First, the pipeline at the selected index must not be loading
 * content. Second, the web view model's current site config must exist and have reloadEnabled set.
 * The incoming value is ignored, since create keeps only the manager.
 */
package app.content;

import androidx.lifecycle.ViewModel;
import app.content.page.SiteConfig;
import app.content.viewmodel.WebViewViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;

@DebugMetadata(c = "welbemex.kurogo.content.Multi2$init$5", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class ConnectivityRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentPipelineManager this$0;

    public ConnectivityRefreshCoroutine(ContentPipelineManager contentPipelineManager, Continuation<? super ConnectivityRefreshCoroutine> completion) {
        super(2, (Continuation) completion);
        this.this$0 = contentPipelineManager;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ConnectivityRefreshCoroutine(this.this$0, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ConnectivityRefreshCoroutine) (Object) create((ViewModel) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ContentPipelineManager contentPipelineManager = this.this$0;
        // getOrNull returns null for an index outside pipelines, for example selectedIndex 3 with
        // two pipelines. That case counts as not loading.
        ContentPipelineManager.PipelineViewModel pipelineViewModel = CollectionsKt.getOrNull(contentPipelineManager.pipelines, contentPipelineManager.pipelineState.getValue().selectedIndex);
        boolean isLoadingContent = false;
        if (pipelineViewModel != null && pipelineViewModel.isLoadingContent) {
            isLoadingContent = true;
        }
        // This value and the loading flag are both read from the manager's state at the moment
        // this runs.
        WebViewViewModel webViewViewModel = this.this$0.contentTitleState.getValue();
        if (webViewViewModel != null) {
            SiteConfig siteConfig;
            // Only reload when no content is loading and the site config allows it
            if (isLoadingContent || (siteConfig = webViewViewModel.getSiteConfig().current) == null || !siteConfig.reloadEnabled) {
                // Setting the local to null lets the single null check below skip the reload.
                // Because of short-circuiting, siteConfig is read only when nothing is loading.
                // Trace: loading skips; no config skips; reloadEnabled false skips; otherwise
                // loadPage runs.
                webViewViewModel = null;
            }
            if (webViewViewModel != null) {
                webViewViewModel.loadPage();
            }
        }
        return Unit.INSTANCE;
    }
}
