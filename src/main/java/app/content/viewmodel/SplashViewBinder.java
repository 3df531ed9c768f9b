/*
 * Binds the splash screen view. It collects window insets for the root view, produced by
 * InsetsProducer through callbackFlow, into SplashPaddingUpdater, which sets the root's bottom
 * padding. It then starts the busy box animation when that view's background is an
 * AnimationDrawable.
 */
package app.content.viewmodel;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import binder.FlowBindings;
import binder.ViewModelBinder;
import databinding.SplashViewBinding;
import insets.InsetsProducer;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

/* compiled from: SplashViewModelBinder.kt */
public final class SplashViewBinder implements ViewModelBinder {
    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
        SplashViewBinding binding = (SplashViewBinding) viewBinding;
        // The casts come before the null checks, so a binding or view model of the wrong type
        // fails with ClassCastException first.
        BrowserControlViewModel viewModel = (BrowserControlViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ConstraintLayout root = binding.rootView;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // Insets collection runs in the given scope, while the animation start below runs
        // immediately during bind.
        FlowBindings.collectFlow(FlowKt.callbackFlow(new InsetsProducer(root, null)), coroutineScope, new SplashPaddingUpdater(binding, null));
        View busyBox = binding.splashBusyBox;
        Intrinsics.checkNotNullExpressionValue(busyBox, "splashBusyBox");
        // Start the busy indicator only when its background is an animation
        Drawable background = busyBox.getBackground();
        // Any other drawable type, or no background at all, becomes null here, so start is
        // skipped.
        if (!(background instanceof AnimationDrawable)) {
            background = null;
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) background;
        if (animationDrawable != null) {
            // start is called once for each bind call.
            animationDrawable.start();
        }
    }
}
