/*
 * Binds the connectivity message layout to its view model through the ViewModelBinder contract.
 * bind receives a generic binding and view model and casts them to the connectivity types. Every
 * flow is then started through FlowBindings in the scope the caller passes in. The offline text is
 * the one value copied directly into the view.
 */
package app.content;

import android.widget.LinearLayout;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import app.databinding.ConnectivityMessageBinding;
import binder.FlowBindings;
import binder.ClickProducer;
import binder.ViewModelBinder;
import app.view.LayoutChangesProducer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

/**
 * Wires the connectivity message view. Layout changes adjust margins, clicks may retry, and
 * isBusy drives the busy box.
 */
public final class ConnectivityMessageViewModelBinder implements ViewModelBinder {
    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        // The casts run before the null checks. A binding or view model of another type therefore
        // throws ClassCastException, while a null passes the cast and is caught by the checks
        // below.
        ConnectivityMessageBinding connectivityMessageBinding = (ConnectivityMessageBinding) binding;
        ConnectivityMessageViewModel connectivityMessageViewModel = (ConnectivityMessageViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(connectivityMessageBinding, "binding");
        Intrinsics.checkNotNullParameter(connectivityMessageViewModel, "viewModel");
        LinearLayout root = connectivityMessageBinding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // callbackFlow wraps each producer, so the root's listeners run only while the flow is
        // being collected.
        FlowBindings.collectFlow(FlowKt.callbackFlow(new LayoutChangesProducer(root, null)), coroutineScope, new ConnectivityMessageMarginJob(connectivityMessageBinding, null));
        FlowBindings.collectFlow(FlowKt.callbackFlow(new ClickProducer(root, null)), coroutineScope, new ConnectivityBindCoroutine(connectivityMessageViewModel, null));
        // The text is set once at bind time. It comes from a final field of the view model and is
        // not collected as a stream.
        connectivityMessageBinding.offlineMessage.setText(connectivityMessageViewModel.offlineMessage);
        FlowBindings.collectValues(connectivityMessageViewModel.isBusy, coroutineScope, new BusyBoxVisibilityCoroutine(connectivityMessageBinding, null));
    }

    @Override
    public final Koin getKoin() {
        // Koin access uses the default KoinComponent implementation. bind itself never touches it.
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
