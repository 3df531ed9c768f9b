/*
 * Applies a MenuFooterViewModel's precomputed values to the footer TextView once, then turns
 * clicks into link openings. ClickProducer's callback flow emits a value for each click, and
 * MenuFooterLinkCoroutine collects it in coroutineScope, converting the footer URL and calling the
 * view model's callback.
 */
package app.content.viewmodel;

import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import binder.ClickProducer;
import binder.FlowBindings;
import binder.ViewModelBinder;
import app.databinding.NavigationMenuFooterViewModel2Binding;

public final class MenuFooterViewModelBinder implements ViewModelBinder {
    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(viewBinding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // Both casts throw ClassCastException if this binder receives another binding or view
        // model type.
        NavigationMenuFooterViewModel2Binding binding = (NavigationMenuFooterViewModel2Binding) viewBinding;
        MenuFooterViewModel footerViewModel = (MenuFooterViewModel) viewModel;
        int backgroundColor = footerViewModel.theme.backgroundColor;
        TextView footerView = binding.footerText;
        footerView.setBackgroundColor(backgroundColor);
        // When footerText is null, from a footer without text, the TextView shows empty text.
        footerView.setText(footerViewModel.footerText);
        footerView.setTextColor(footerViewModel.textColor);
        // Only a footer with a URL is clickable, so a footer without a URL does not respond to
        // taps.
        footerView.setClickable(footerViewModel.clickable);
        // Clicks are collected in coroutineScope, so click handling is tied to that scope.
        FlowBindings.collectFlow(FlowKt.callbackFlow(new ClickProducer(footerView, null)), coroutineScope, new MenuFooterLinkCoroutine(footerViewModel, null));
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
