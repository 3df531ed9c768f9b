/*
 * Holds the collaborators a web view view model needs. These are a coroutine scope, resources,
 * activity lifecycle and result streams, a transient message helper, the site theme, cached page
 * updates, content message requests, and handlers for URLs, sheets and downloads. The constructor
 * null-checks every argument except the URL, sheet and download handlers, which are stored without
 * a check. The mutable flows are kept under read-only Flow types, so code using these fields can
 * collect from them but cannot emit into them.
 */
package app.content.viewmodel;

import app.activity.ActivityLifecycleKey;
import app.activity.ActivityLifecycleMonitor;
import app.activity.ActivityResult;
import app.content.data.ContentMessageRequest;
import app.content.data.CachedPageUpdate;
import content.PageContent;
import handlers.DownloadHandler;
import handlers.SheetLauncher;
import handlers.UrlHandler;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui.message.TransientMessageHelper;
import app.resources.ResourceProvider;
import sheet.Sheet;
import sheet.SheetConfig;
import theme.Theme;
import ui.BackgroundColor;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;

public final class WebViewDependencies {
    public final Flow<ActivityResult> activityResult;
    /**
     * The only non-final field, so it can be replaced after construction.
     */
    public Flow<ActivityLifecycleKey> activityClassAndLifecycleEvent;
    public final ActivityLifecycleMonitor activityLifecycleMonitor;
    public final CoroutineScope coroutineScope;
    public final DownloadHandler downloadHandler;
    public final ResourceProvider resourceProvider;
    /**
     * Function that takes a scope and a SheetConfig callback and returns a Sheet.
     */
    public final Function2<CoroutineScope, Function1<? super SheetConfig, Unit>, Sheet> sheetLauncher;
    public final Flow<Theme> siteTheme;
    public final Flow<CachedPageUpdate> cachedPageUpdates;
    public final TransientMessageHelper transientMessageHelper;
    /**
     * Function called with a URL string.
     */
    public final Function1<String, Unit> urlHandler;
    public final Flow<ContentMessageRequest> updatedContentMessageRequests;

    public WebViewDependencies(CoroutineScope coroutineScope, ResourceProvider resourceProvider, ActivityLifecycleMonitor activityLifecycleMonitor, MutableSharedFlow activityResult, TransientMessageHelper transientMessageHelper, Flow siteTheme, MutableSharedFlow cachedPageUpdates, MutableSharedFlow updatedContentMessageRequests, UrlHandler urlHandler, SheetLauncher sheetLauncher, DownloadHandler downloadHandler, SharedFlow activityClassAndLifecycleEvent) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        Intrinsics.checkNotNullParameter(activityLifecycleMonitor, "activityLifecycleMonitor");
        Intrinsics.checkNotNullParameter(activityResult, "activityResult");
        Intrinsics.checkNotNullParameter(transientMessageHelper, "transientMessageHelper");
        Intrinsics.checkNotNullParameter(siteTheme, "siteTheme");
        Intrinsics.checkNotNullParameter(cachedPageUpdates, "cachedPageUpdates");
        Intrinsics.checkNotNullParameter(updatedContentMessageRequests, "updatedContentMessageRequests");
        Intrinsics.checkNotNullParameter(activityClassAndLifecycleEvent, "activityClassAndLifecycleEvent");
        this.coroutineScope = coroutineScope;
        this.resourceProvider = resourceProvider;
        this.activityLifecycleMonitor = activityLifecycleMonitor;
        this.activityResult = activityResult;
        this.transientMessageHelper = transientMessageHelper;
        this.siteTheme = siteTheme;
        this.cachedPageUpdates = cachedPageUpdates;
        this.updatedContentMessageRequests = updatedContentMessageRequests;
        this.urlHandler = urlHandler;
        // The cast to raw Function2 is checked here, so a non-null SheetLauncher that is not a
        // Function2 fails in the constructor. Its generic types are erased and are not checked at
        // run time.
        this.sheetLauncher = (Function2<CoroutineScope, Function1<? super SheetConfig, Unit>, Sheet>) (Function2) sheetLauncher;
        this.downloadHandler = downloadHandler;
        // Stored under the field's Flow type even though a SharedFlow is passed in.
        this.activityClassAndLifecycleEvent = activityClassAndLifecycleEvent;
    }
}
