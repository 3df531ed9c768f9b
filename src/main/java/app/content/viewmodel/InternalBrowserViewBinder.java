package app.content.viewmodel;

import android.view.View;
import android.widget.ImageButton;

import binder.ClickProducer;
import binder.FlowBindings;
import binder.ViewModelBinder;
import app.databinding.InternalBrowserControlViewModelBinding;

/* compiled from: InternalBrowserControlViewModelBinder.kt */
public final class InternalBrowserViewBinder implements ViewModelBinder {
    @Override
    public final jb.c_2 context() {
        return ae.a_2.a_3.a();
    }

    @Override
    public final void bind(ha.f0_2 coroutineScope, c2.a_2 viewBinding, androidx.lifecycle.q1_2 model) {
        // These casts throw if the binding or model passed in is of another type.
        InternalBrowserControlViewModelBinding binding = (InternalBrowserControlViewModelBinding) viewBinding;
        ControlBarViewModel viewModel = (ControlBarViewModel) model;
        x9.l_2.e(coroutineScope, "coroutineScope");
        x9.l_2.e(binding, "binding");
        x9.l_2.e(viewModel, "viewModel");
        BrowserControlTintBinder tintBinder = new BrowserControlTintBinder(binding, null);
        FlowBindings.collectLatest(viewModel.tint, coroutineScope, tintBinder);
        ImageButton backButton = binding.internalBrowserControlBackButton;
        // Back and forward enabled state follow canGoBack and canGoForward, while clicks are read
        // as separate flows.
        FlowBindings.collectState(viewModel.canGoBack, coroutineScope, new ButtonEnabledBinder(backButton, null));
        x9.l_2.b(backButton);
        FlowBindings.collectFlow(dd.f_2.i(new ClickProducer(backButton, null)), coroutineScope, new BackNavigationCollector(viewModel, null));
        ImageButton forwardButton = binding.internalBrowserControlForwardButton;
        FlowBindings.collectState(viewModel.canGoForward, coroutineScope, new ButtonEnabledCollector(forwardButton, null));
        x9.l_2.b(forwardButton);
        FlowBindings.collectFlow(dd.f_2.i(new ClickProducer(forwardButton, null)), coroutineScope, new InternalBrowserGoForward(viewModel, null));
        View openExternalButton = binding.internalBrowserControlOpenExternalButton;
        x9.l_2.d(openExternalButton, "internalBrowserControlOpenExternalButton");
        FlowBindings.collectFlow(dd.f_2.i(new ClickProducer(openExternalButton, null)), coroutineScope, new InternalBrowserOpenExternal(viewModel, null));
        // This listener is set on the same view that feeds the open-external click flow above.
        openExternalButton.setOnClickListener(new OpenExternalClickListener(viewModel));
        ImageButton refreshButton = binding.internalBrowserControlRefreshButton;
        // Refresh enabled state follows canRefresh through ButtonEnabledUpdater.
        FlowBindings.collectState(viewModel.canRefresh, coroutineScope, new ButtonEnabledUpdater(refreshButton, null));
        x9.l_2.b(refreshButton);
        FlowBindings.collectFlow(dd.f_2.i(new ClickProducer(refreshButton, null)), coroutineScope, new InternalBrowserRefresh(viewModel, null));
    }
}
