/*
 * Click listener that emits OPEN_IN_EXTERNAL_BROWSER into the view model's actions flow on every
 * click.
 */
package app.content.viewmodel;

import android.view.View;

public final class ExternalBrowserClickListener implements View.OnClickListener {
    public final ControlBarViewModel viewModel;

    public ExternalBrowserClickListener(ControlBarViewModel controlBarViewModel) {
        this.viewModel = controlBarViewModel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ControlBarViewModel viewModel = this.viewModel;
        // The clicked view is not inspected. tryEmit does not suspend, so it can be called from
        // the click callback.
        viewModel.actions.tryEmit(ControlBarViewModel.Action.OPEN_IN_EXTERNAL_BROWSER);
    }
}
