package app.content.viewmodel;

import android.widget.FrameLayout;

import viewbinding.InflateBindingKt;
import binder.ViewModelBinder;
import app.databinding.InternalBrowserControlViewModelBinding;
import app.databinding.WebViewContainerBinding;
import databinding.WebViewBinding;

/**
 * Binds a web view screen by filling its two containers. The page goes into
 * webViewViewModelContainer and the control bar into browserControl.
 */
public final class WebViewViewModelBinder implements ViewModelBinder {
    public final l9.d_2 resolver;

    public WebViewViewModelBinder() {
        // BinderServices is resolved lazily through WebViewBinderDependencyLazy.
        this.resolver = l9.e_2.a(new WebViewBinderDependencyLazy(this));
    }

    @Override
    public final void bind(final ha.f0_2 coroutineScope, final c2.a_2 binding, final androidx.lifecycle.q1_2 viewModel) {
        x9.l_2.e(coroutineScope, "coroutineScope");
        x9.l_2.e(binding, "binding");
        x9.l_2.e(viewModel, "viewModel");
        final WebViewContainerBinding containerBinding = (WebViewContainerBinding)binding;
        final WebViewViewModel webViewViewModel = (WebViewViewModel)viewModel;
        final FrameLayout webViewViewModelContainer = containerBinding.webViewViewModelContainer;
        x9.l_2.d((Object)webViewViewModelContainer, "webViewViewModelContainer");
        // The web view is inflated before its coroutine is launched, so the coroutine always
        // receives a bound WebViewViewModelBinding.
        final c2.a_2 webViewInflated = InflateBindingKt.inflateBinding(webViewViewModelContainer, WebViewBindingInflater.INFLATER, true);
        x9.l_2.b(webViewInflated);
        final WebViewBinding webViewBinding = (WebViewBinding)webViewInflated;
        ha.f_2.c(coroutineScope, null, null, (w9.p_2)new WebViewBindingCoroutine(this, webViewViewModel, coroutineScope, webViewBinding, (o9.d_2)null), 3);
        final FrameLayout browserControl = containerBinding.browserControl;
        x9.l_2.d((Object)browserControl, "browserControl");
        // The bar is hidden unless showBrowserControls is set. It is still inflated and bound
        // below either way.
        browserControl.setVisibility(webViewViewModel.showBrowserControls ? 0 : 8);
        final c2.a_2 browserControlInflated = InflateBindingKt.inflateBinding(browserControl, InternalBrowserControlBindingInflater.INFLATER, true);
        x9.l_2.b(browserControlInflated);
        final InternalBrowserControlViewModelBinding browserControlBinding = (InternalBrowserControlViewModelBinding)browserControlInflated;
        ha.f_2.c(coroutineScope, null, null, (w9.p_2)new BrowserControlBindingCoroutine(this, webViewViewModel, coroutineScope, browserControlBinding, (o9.d_2)null), 3);
    }

    @Override
    public final jb.c_2 c() {
        return ae.a_2.a_3.a();
    }
}
