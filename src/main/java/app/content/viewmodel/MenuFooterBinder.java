package app.content.viewmodel;

import android.os.Build;
import android.widget.FrameLayout;

import binder.FlowBindings;
import app.binding.PageSelectionHandler;
import binder.ViewModelBinder;
import databinding.TabbedContentViewBinding;
import insets.InsetsProducer;

/**
 * Binds a PagerViewModel to its layout by collecting inset changes, the site theme and the
 * selected page into their updaters.
 */
public final class MenuFooterBinder implements ViewModelBinder {
    public final l9.d_2 pageSelectionHandler;

    public MenuFooterBinder() {
        pageSelectionHandler = l9.e_2.a(new HandlerInitializer(this));
    }

    @Override
    public final jb.c_2 c() {
        return ae.a_2.a_3.a();
    }

    @Override
    public final void bind(ha.f0_2 coroutineScope, c2.a_2 binder, androidx.lifecycle.q1_2 viewModel) {
        x9.l_2.e(coroutineScope, "coroutineScope");
        x9.l_2.e(binder, "binding");
        x9.l_2.e(viewModel, "viewModel");
        TabbedContentViewBinding binding = (TabbedContentViewBinding) binder;
        PagerViewModel pagerViewModel = (PagerViewModel) viewModel;
        // Insets are collected only below API 29. From 29 on, no padding updater is attached here.
        if (Build.VERSION.SDK_INT < 29) {
            FrameLayout root = binding.root;
            x9.l_2.d(root, "getRoot(...)");
            FlowBindings.collectFlow(dd.f_2.i(new InsetsProducer(root, null)), coroutineScope, new TabbedPaddingUpdater(binding, null));
        }
        FlowBindings.collectState(pagerViewModel.siteTheme, coroutineScope, new TabbedBackgroundColorUpdater(binding, null));
        // Passes this binder so the selection collector can reach the page selection handler.
        FlowBindings.collectLatest(pagerViewModel.selectedPage, coroutineScope, new TabbedSelectionCollector(binding, this, null));
    }

    /** Resolves the page selection handler lazily from the dependency container. */
    public static final class HandlerInitializer extends x9.m_2 implements w9.a_2 {
        public final ae.a_2 component;

        public HandlerInitializer(ae.a_2 component) {
            super(0);
            this.component = component;
        }

        @Override
        public final Object b() {
            ae.a_2 current = component;
            // Takes the lookup source from the component itself when it is an ae.b_2, otherwise
            // from its c() result. It then asks for PageSelectionHandler with a null first
            // argument.
            return (current instanceof ae.b_2 ? ((ae.b_2) current).a() : ((je.b_2) current.c().a).b).a(null, x9.u_2.a(PageSelectionHandler.class));
        }
    }
}
