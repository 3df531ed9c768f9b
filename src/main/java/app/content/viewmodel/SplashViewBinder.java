package app.content.viewmodel;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import binder.FlowBindings;
import binder.ViewModelBinder;
import databinding.SplashViewBinding;
import insets.InsetsProducer;

/* compiled from: SplashViewModelBinder.kt */
public final class SplashViewBinder implements ViewModelBinder {
    @Override
    public final jb.c_2 context() {
        return ae.a_2.a_3.a();
    }

    @Override
    public final void bind(ha.f0_2 coroutineScope, c2.a_2 viewBinding, androidx.lifecycle.q1_2 model) {
        SplashViewBinding binding = (SplashViewBinding) viewBinding;
        BrowserControlViewModel viewModel = (BrowserControlViewModel) model;
        x9.l_2.e(coroutineScope, "coroutineScope");
        x9.l_2.e(binding, "binding");
        x9.l_2.e(viewModel, "viewModel");
        ConstraintLayout root = binding.rootView;
        x9.l_2.d(root, "getRoot(...)");
        // Each value from the root's inset stream is applied to the root's bottom padding by
        // SplashPaddingUpdater.
        FlowBindings.collectFlow(dd.f_2.i(new InsetsProducer(root, null)), coroutineScope, new SplashPaddingUpdater(binding, null));
        View busyBox = binding.splashBusyBox;
        x9.l_2.d(busyBox, "splashBusyBox");
        // Start the busy indicator only when its background is an animation
        Drawable background = busyBox.getBackground();
        // A missing or non-animated background becomes null, so the cast below cannot fail and
        // start is skipped.
        if (!(background instanceof AnimationDrawable)) {
            background = null;
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) background;
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }
}
