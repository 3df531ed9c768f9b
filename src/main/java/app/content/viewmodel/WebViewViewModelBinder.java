/*
 * Binds a WebViewViewModel to its container layout in two halves. It inflates the web view into
 * the container frame and the browser controls into their own frame, and launches one coroutine
 * for each in the given scope. The control frame is shown only when the view model asks for
 * controls, but it is inflated and its coroutine launched either way. A BinderFactory is fetched
 * lazily from Koin through the resolver field.
 */
package app.content.viewmodel;

import android.view.View;
import android.widget.FrameLayout;

import viewbinding.InflateBindingKt;
import binder.ViewModelBinder;
import app.databinding.InternalBrowserControlViewModelBinding;
import app.databinding.WebViewContainerBinding;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import databinding.WebViewBinding;

public final class WebViewViewModelBinder implements ViewModelBinder {
    /**
     * Lazy so that Koin is queried on first use, not when the binder is constructed.
     */
    public final Lazy resolver;

    public WebViewViewModelBinder() {
        this.resolver = LazyKt.lazy(new WebViewBinderDependencyLazy(this));
    }

    @Override
    public final void bind(final CoroutineScope coroutineScope, final ViewBinding binding, final ViewModel viewModel) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        final WebViewContainerBinding containerBinding = (WebViewContainerBinding)binding;
        final WebViewViewModel webViewViewModel = (WebViewViewModel)viewModel;
        final FrameLayout webViewViewModelContainer = containerBinding.webViewViewModelContainer;
        Intrinsics.checkNotNullExpressionValue((Object)webViewViewModelContainer, "webViewViewModelContainer");
        // With attach true the web view layout is added to the container; the cast below expects
        // the WebViewBinding that WebViewBindingInflater returns.
        final ViewBinding webViewInflated = InflateBindingKt.inflateBinding(webViewViewModelContainer, WebViewBindingInflater.INFLATER, true);
        Intrinsics.checkNotNull(webViewInflated);
        final WebViewBinding webViewBinding = (WebViewBinding)webViewInflated;
        // Receives this binder, the view model, the scope and the web view binding. The coroutine
        // is a child of the scope, so cancelling the scope cancels it.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2)new WebViewBindingCoroutine(this, webViewViewModel, coroutineScope, webViewBinding, (Continuation)null));
        final FrameLayout browserControl = containerBinding.browserControl;
        Intrinsics.checkNotNullExpressionValue((Object)browserControl, "browserControl");
        // GONE frees the frame's space when controls are off.
        browserControl.setVisibility(webViewViewModel.showBrowserControls ? View.VISIBLE : View.GONE);
        final ViewBinding browserControlInflated = InflateBindingKt.inflateBinding(browserControl, InternalBrowserControlBindingInflater.INFLATER, true);
        Intrinsics.checkNotNull(browserControlInflated);
        final InternalBrowserControlViewModelBinding browserControlBinding = (InternalBrowserControlViewModelBinding)browserControlInflated;
        // Gets the control buttons' binding together with the same view model and scope as the web
        // view coroutine.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2)new BrowserControlBindingCoroutine(this, webViewViewModel, coroutineScope, browserControlBinding, (Continuation)null));
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
