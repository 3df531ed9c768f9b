/*
 * Connects a WebViewViewModel to a WebViewBinding within a coroutine scope. bind sets up
 * pull-to-refresh and, when a page request exists, loads its inline data. It configures
 * WebSettings, then starts collectors that push loading, chrome, error, content, background
 * colour, scroll-to-top and script evaluation values into the views. It restores the saved scroll
 * offset and writes every later offset back into the view model. Events from the web view are
 * turned into a flow and collected into the view model.
 */
package app.content.viewmodel;

import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

import binder.FlowBindings;
import binder.ViewModelBinder;
import binder.WebViewEventProducer;
import config.PageOptions;
import databinding.WebViewBinding;
import download.DownloadRequestListener;
import page.PageRequest;
import refresh.RefreshRequestListener;
import useragent.UserAgentProvider;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class WebViewBinder implements ViewModelBinder {
    @Override // binder.ViewBinder
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        // Both casts run before the null checks, so the wrong binding or view model type fails
        // with ClassCastException.
        WebViewBinding binding = (WebViewBinding) viewBinding;
        WebViewViewModel webViewViewModel = (WebViewViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(webViewViewModel, "viewModel");
        SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefreshLayout;
        PageRequest pageRequest = webViewViewModel.pageRequest;
        PageOptions pageOptions = pageRequest.options;
        // Pull-to-refresh is on only when the request has options with pullToRefreshEnabled set. A
        // request with null options leaves it off.
        swipeRefreshLayout.setEnabled(pageOptions != null && pageOptions.pullToRefreshEnabled);
        // Swipe gestures are reported to the view model through RefreshRequestListener.
        // refreshState is then collected into the binding.
        binding.swipeRefreshLayout.setOnRefreshListener(new RefreshRequestListener(webViewViewModel));
        FlowBindings.collectValues(webViewViewModel.refreshState, coroutineScope, new SwipeRefreshStateBinder(binding, null));
        WebView webView = binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        if (pageRequest != null) {
            String baseUrl = pageRequest.baseUrl;
            String content = pageRequest.data;
            // Null data is replaced by an empty string, and the base URL is also passed as the
            // history URL. Example: a request with null data loads "" against its base URL.
            webView.loadDataWithBaseURL(baseUrl, content == null ? "" : content, pageRequest.mimeType, pageRequest.encoding, baseUrl);
        }
        FlowBindings.collectValues(webViewViewModel.loadingState, coroutineScope, new WebViewLoadingStateBinder(binding, null));
        FlowBindings.collectValues(webViewViewModel.chromeState, coroutineScope, new WebViewChromeBinder(binding, null));
        WebView webView2 = binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView2, "webView");
        WebSettings settings = webView2.getSettings();
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setNeedInitialFocus(true);
        settings.setSupportMultipleWindows(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(2);
        // Replaces the WebView's default user agent with the string from UserAgentProvider.
        settings.setUserAgentString(UserAgentProvider.userAgent());
        // Built-in zoom is kept for pinch gestures, while the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        WebView webView3 = binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView3, "webView");
        // Downloads started by the page are handed to DownloadRequestListener, which is given the
        // view model's requestDownload.
        webView3.setDownloadListener(new DownloadRequestListener(webViewViewModel.requestDownload));
        FlowBindings.collectValues(webViewViewModel.error, coroutineScope, new WebViewErrorBinder(binding, null));
        FlowBindings.collectValues(webViewViewModel.errorState, coroutineScope, new WebViewErrorStateBinder(binding, null));
        FlowBindings.collectValues(webViewViewModel.pageContent, coroutineScope, new WebViewContentLoader(binding, null));
        FlowBindings.collectValues(webViewViewModel.backgroundColor, coroutineScope, new WebViewBackgroundBinder(binding, null));
        FlowBindings.collectValues(webViewViewModel.scrollToTopEvents, coroutineScope, new WebViewScrollResetter(binding, null));
        // Restores the last offset stored in the view model, so binding again with the same view
        // model starts at that position.
        binding.webView.setScrollY(webViewViewModel.scrollY);
        // The offset is kept as the page scrolls.
        binding.webView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> webViewViewModel.scrollY = scrollY);
        WebView webView4 = binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView4, "webView");
        // callbackFlow is cold, so the WebViewEventProducer block runs only once this flow is
        // collected in the scope. Its events then reach WebViewLoadingStateCollector.
        FlowBindings.collectFlow(FlowKt.callbackFlow(new WebViewEventProducer(webView4, webViewViewModel.getNavigator(), null)), coroutineScope, new WebViewLoadingStateCollector(webViewViewModel, null));
        FlowBindings.collectFlow(webViewViewModel.scriptEvaluations, coroutineScope, new WebViewScriptEvaluator(binding, null));
    }

    @Override
    public final Koin getKoin() {
        // Uses Koin's default lookup for the Koin instance.
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
