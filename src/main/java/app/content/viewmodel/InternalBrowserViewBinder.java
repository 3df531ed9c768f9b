/*
 * Connects the internal browser control bar view to its ControlBarViewModel inside the given
 * coroutine scope. Tint values are collected through collectLatest into BrowserControlTintBinder.
 * The back, forward and refresh buttons each take their enabled state from a view-model state
 * flow. Each button also turns clicks, produced by ClickProducer through callbackFlow, into a
 * handler that emits an action on the view model. The open-external button sends clicks the same
 * way and also receives a separate click listener.
 */
package app.content.viewmodel;

import android.view.View;
import android.widget.ImageButton;

import binder.ClickProducer;
import binder.FlowBindings;
import binder.ViewModelBinder;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import app.databinding.InternalBrowserControlViewModelBinding;

/* compiled from: InternalBrowserControlViewModelBinder.kt */
public final class InternalBrowserViewBinder implements ViewModelBinder {
    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
        // The casts run before the null checks, so a binding or view model of the wrong type fails
        // with ClassCastException first.
        InternalBrowserControlViewModelBinding binding = (InternalBrowserControlViewModelBinding) viewBinding;
        ControlBarViewModel viewModel = (ControlBarViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // The null passed here and to the other handlers is the starting continuation. Each
        // handler builds its working copies through create.
        BrowserControlTintBinder tintBinder = new BrowserControlTintBinder(binding, null);
        FlowBindings.collectLatest(viewModel.tint, coroutineScope, tintBinder);
        ImageButton backButton = binding.internalBrowserControlBackButton;
        // For each button, the enabled binding is attached before its click flow is collected.
        FlowBindings.collectState(viewModel.canGoBack, coroutineScope, new ButtonEnabledBinder(backButton, null));
        Intrinsics.checkNotNull(backButton);
        FlowBindings.collectFlow(FlowKt.callbackFlow(new ClickProducer(backButton, null)), coroutineScope, new BackNavigationCollector(viewModel, null));
        ImageButton forwardButton = binding.internalBrowserControlForwardButton;
        FlowBindings.collectState(viewModel.canGoForward, coroutineScope, new ButtonEnabledCollector(forwardButton, null));
        Intrinsics.checkNotNull(forwardButton);
        FlowBindings.collectFlow(FlowKt.callbackFlow(new ClickProducer(forwardButton, null)), coroutineScope, new InternalBrowserGoForward(viewModel, null));
        View openExternalButton = binding.internalBrowserControlOpenExternalButton;
        Intrinsics.checkNotNullExpressionValue(openExternalButton, "internalBrowserControlOpenExternalButton");
        FlowBindings.collectFlow(FlowKt.callbackFlow(new ClickProducer(openExternalButton, null)), coroutineScope, new InternalBrowserOpenExternal(viewModel, null));
        // This listener is set on the same view that was handed to ClickProducer just above.
        openExternalButton.setOnClickListener(new ExternalBrowserClickListener(viewModel));
        ImageButton refreshButton = binding.internalBrowserControlRefreshButton;
        // ButtonEnabledUpdater writes each Boolean from canRefresh into the refresh button's
        // enabled state.
        FlowBindings.collectState(viewModel.canRefresh, coroutineScope, new ButtonEnabledUpdater(refreshButton, null));
        Intrinsics.checkNotNull(refreshButton);
        FlowBindings.collectFlow(FlowKt.callbackFlow(new ClickProducer(refreshButton, null)), coroutineScope, new InternalBrowserRefresh(viewModel, null));
    }
}
