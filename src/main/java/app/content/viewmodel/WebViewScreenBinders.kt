package app.content.viewmodel

import android.webkit.WebChromeClient
import android.text.Html
import app.content.error.PageError
import app.content.web.LoadingState
import app.databinding.InternalBrowserControlViewModelBinding
import databinding.WebViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import viewbinding.BinderFactory
import kotlin.coroutines.Continuation

/** Refresh can start only while [enabled]; the web view's load state switches it. */
class RefreshControl(@JvmField val enabled: MutableStateFlow<Boolean>) {
    fun setEnabled(enabled: Boolean) {
        this.enabled.value = enabled
    }
}

/** Binds the page itself (the web view) with [WebViewBinder]. */
class WebViewBindingCoroutine(
    private val binder: WebViewViewModelBinder,
    private val viewModel: WebViewViewModel,
    private val scope: CoroutineScope,
    private val binding: WebViewBinding,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launched: CoroutineScope) {
        WebViewBinder().bind(scope, binding, viewModel)
    }
}

/**
 * Binds the control bar under the page: the binder registered for the view model's control bar
 * (in the binder's BinderFactory) binds it; without one the bar stays as inflated.
 */
class BrowserControlBindingCoroutine(
    private val binder: WebViewViewModelBinder,
    private val viewModel: WebViewViewModel,
    private val scope: CoroutineScope,
    private val binding: InternalBrowserControlViewModelBinding,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launched: CoroutineScope) {
        val controlBar = viewModel.controlBar
        val factories = (binder.resolver.value as BinderFactory).factories
        factories[controlBar.javaClass]?.invoke()?.bind(scope, binding, controlBar)
    }
}

/** The pull-to-refresh spinner shows while a refresh is under way. */
class SwipeRefreshStateBinder(
    private val binding: WebViewBinding,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Boolean?) -> Unit {
    override suspend fun invoke(refreshing: Boolean?) {
        binding.swipeRefreshLayout.isRefreshing = refreshing == true
    }
}

/** The spinner also shows while the web view loads a page, and goes when it has finished. */
class WebViewLoadingStateBinder(
    private val binding: WebViewBinding,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (LoadingState?) -> Unit {
    override suspend fun invoke(state: LoadingState?) {
        if (state != null) binding.swipeRefreshLayout.isRefreshing = state == LoadingState.LOADING
    }
}

/** The web view takes the view model's chrome client (null removes it). */
class WebViewChromeBinder(
    private val binding: WebViewBinding,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (WebChromeClient?) -> Unit {
    override suspend fun invoke(client: WebChromeClient?) {
        binding.webView.webChromeClient = client
    }
}

/** An error is shown in place of the page: its description, at the URL that failed. */
class WebViewErrorBinder(
    private val binding: WebViewBinding,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (PageError?) -> Unit {
    override suspend fun invoke(error: PageError?) {
        if (error == null) return
        val text = Html.escapeHtml(error.description ?: "")
        binding.webView.loadDataWithBaseURL(error.url, "<html><body><p>$text</p></body></html>", "text/html", "utf-8", error.url)
    }
}

/** A page that ended in an error is no longer refreshing. */
class WebViewErrorStateBinder(
    private val binding: WebViewBinding,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (PageError?) -> Unit {
    override suspend fun invoke(error: PageError?) {
        if (error != null) binding.swipeRefreshLayout.isRefreshing = false
    }
}
