/*
 * Loads page content into the web view each time a ContentResource of PageContent is emitted.
 * invoke calls create to make a copy holding the resource, then runs invokeSuspend at once. A page
 * is loaded only when the resource, its content and its pageData are all non-null. In every other
 * case the web view keeps what it already shows.
 */
package app.content.viewmodel;

import android.webkit.WebView;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import content.PageContent;
import content.PageData;
import databinding.WebViewBinding;
import resource.ContentResource;

@DebugMetadata(c = "app.content.viewmodel.WebViewViewModelBinder$bind$7", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewContentLoader extends SuspendLambda implements Function2<ContentResource<PageContent>, Continuation<? super Unit>, Object> {
    // Binding whose web view receives the loaded data. It is shared by each copy that create
    // makes.
    public final WebViewBinding binding;
    // ContentResource for this run, set by create before invokeSuspend reads it.
    public Object value;

    public WebViewContentLoader(WebViewBinding $binding, Continuation<? super WebViewContentLoader> continuation) {
        super(2, (Continuation) continuation);
        this.binding = $binding;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        WebViewContentLoader webViewContentLoader = new WebViewContentLoader(this.binding, (Continuation) continuation);
        webViewContentLoader.value = value;
        return (Continuation<Unit>) (Continuation) webViewContentLoader;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(ContentResource<PageContent> contentResource, Continuation<? super Unit> continuation) {
        return ((WebViewContentLoader) (Object) create(contentResource, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        PageContent pageContent;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ContentResource resource = (ContentResource) this.value;
        WebView webView = this.binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        // A null resource or null content skips loading, and the assignment inside the condition
        // runs only when the resource is non-null.
        if (resource != null && (pageContent = (PageContent) resource.getContent()) != null) {
            PageData pageData = pageContent.pageData;
            // Content without pageData also leaves the web view unchanged.
            if (pageData != null) {
                String baseUrl = pageData.baseUrl;
                // The base URL is passed as both the base and the history URL, so relative
                // references in the data resolve against it.
                webView.loadDataWithBaseURL(baseUrl, pageData.data, pageData.mimeType, pageData.encoding, baseUrl);
            }
        }
        return Unit.INSTANCE;
    }
}
