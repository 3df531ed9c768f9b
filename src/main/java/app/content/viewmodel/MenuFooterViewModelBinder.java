package app.content.viewmodel;

import android.widget.TextView;

import binder.ClickProducer;
import binder.FlowBindings;
import binder.ViewModelBinder;
import app.databinding.NavigationMenuFooterViewModel2Binding;

/**
 * Applies the footer's precomputed colors, text and clickability to the text view, then forwards
 * its clicks to the link coroutine.
 */
public final class MenuFooterViewModelBinder implements ViewModelBinder {
    @Override
    public final void bind(ha.f0_2 coroutineScope, c2.a_2 binder, androidx.lifecycle.q1_2 viewModel) {
        x9.l_2.e(coroutineScope, "coroutineScope");
        x9.l_2.e(binder, "binding");
        x9.l_2.e(viewModel, "viewModel");
        NavigationMenuFooterViewModel2Binding binding = (NavigationMenuFooterViewModel2Binding) binder;
        MenuFooterViewModel footerViewModel = (MenuFooterViewModel) viewModel;
        int backgroundColor = footerViewModel.theme.backgroundColor;
        TextView footerView = binding.footerText;
        footerView.setBackgroundColor(backgroundColor);
        footerView.setText(footerViewModel.footerText);
        footerView.setTextColor(footerViewModel.textColor);
        // Without a URL, the link coroutine ignores clicks whatever the view's clickable state.
        footerView.setClickable(footerViewModel.clickable);
        FlowBindings.collectFlow(dd.f_2.i(new ClickProducer(footerView, null)), coroutineScope, new MenuFooterLinkCoroutine(footerViewModel, null));
    }

    @Override
    public final jb.c_2 c() {
        return ae.a_2.a_3.a();
    }
}
