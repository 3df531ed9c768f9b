/*
 * Binds a tabbed content view to a PagerViewModel. Below Android 10 (API 29), it collects window
 * insets from the root layout, and TabbedPaddingUpdater applies them as padding. On every version
 * it collects the site theme into TabbedBackgroundColorUpdater and the selected page into
 * TabbedSelectionCollector. The binder passes itself to TabbedSelectionCollector, and it holds a
 * lazily resolved PageSelectionHandler that is looked up in Koin on first access. All collection
 * runs in the coroutineScope handed to bind.
 */
package app.content.viewmodel;

import android.os.Build;
import android.widget.FrameLayout;

import binder.FlowBindings;
import app.binding.PageSelectionHandler;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import binder.ViewModelBinder;
import databinding.TabbedContentViewBinding;
import insets.InsetsProducer;

public final class MenuFooterBinder implements ViewModelBinder {
    /**
     * kotlin.Lazy built by LazyKt.lazy uses synchronized initialization by default. The handler is
     * fetched from Koin on the first getValue call, not when the binder is constructed.
     */
    public final Lazy pageSelectionHandler;

    public MenuFooterBinder() {
        // The initializer gets this binder as its KoinComponent, so the lookup uses this binder's
        // Koin context.
        pageSelectionHandler = LazyKt.lazy(new HandlerInitializer(this));
    }

    @Override
    public final Koin getKoin() {
        // Uses KoinComponent's default implementation, which returns the application-wide Koin
        // context.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(viewBinding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // Both casts throw ClassCastException if this binder is paired with another binding or
        // view model type.
        TabbedContentViewBinding binding = (TabbedContentViewBinding) viewBinding;
        PagerViewModel pagerViewModel = (PagerViewModel) viewModel;
        // On Q and later, no inset collection is set up at all, so the root keeps whatever padding
        // its layout gives it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            FrameLayout root = binding.root;
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            // InsetsProducer is built into a callbackFlow over the root view, and each value it
            // emits goes to TabbedPaddingUpdater.
            FlowBindings.collectFlow(FlowKt.callbackFlow(new InsetsProducer(root, null)), coroutineScope, new TabbedPaddingUpdater(binding, null));
        }
        FlowBindings.collectState(pagerViewModel.siteTheme, coroutineScope, new TabbedBackgroundColorUpdater(binding, null));
        // The binding and this binder are both handed to the collector for each selected page
        // value.
        FlowBindings.collectLatest(pagerViewModel.selectedPage, coroutineScope, new TabbedSelectionCollector(binding, this, null));
    }

    /** Resolves the page selection handler lazily from the dependency container. */
    public static final class HandlerInitializer extends Lambda implements Function0 {
        /**
         * In this document, the only constructor call passes the enclosing MenuFooterBinder.
         */
        public final KoinComponent component;

        public HandlerInitializer(KoinComponent component) {
            // Arity 0 matches Function0, since invoke takes no arguments.
            super(0);
            this.component = component;
        }

        @Override
        public final Object invoke() {
            KoinComponent current = component;
            // Takes the lookup source from the component itself when it is a KoinScopeComponent, otherwise
            // from its getKoin() result. It then asks for PageSelectionHandler with a null first
            // argument.
            return (current instanceof KoinScopeComponent ? ((KoinScopeComponent) current).getScope() : current.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(PageSelectionHandler.class), null, null);
        }
    }
}
