package toolbar;

import androidx.lifecycle.q1_2;

import ha.f0_2;

import java.util.List;

import ka.l0_2;
import ka.q0_2;

import welbemex.kurogo.views.Toolbar;

/**
 * Connects each toolbar view model flow to the toolbar views, with collection launched in the
 * given coroutine scope.
 */
public final class ToolbarViewModelBinder implements pb.d_2 {
    @Override
    public final void b(f0_2 coroutineScope, c2.a_2 binding, q1_2 viewModel) {
        tb.o_2 toolbarBinding = (tb.o_2) binding;
        ToolbarViewModel toolbarViewModel = (ToolbarViewModel) viewModel;

        Toolbar toolbar = toolbarBinding.f;
        // The toolbar's padding follows the inset values from its own flow.
        pb.j_2.b(dd.f_2.i(new wc.a_2(toolbar, null)), coroutineScope, new PaddingCollector(toolbarBinding, null));
        pb.j_2.d(toolbarViewModel.f, coroutineScope, new VisibilityCollector(toolbarBinding, null));
        pb.j_2.d(toolbarViewModel.l, coroutineScope, new TitleCollector(toolbarBinding, null));
        pb.j_2.d(new l0_2(toolbarViewModel.d), coroutineScope, new ColorsCollector(toolbarBinding, null));
        // Flow d feeds both the colors above and the menu configuration. The order here must match
        // ConfigurationCombiner's parameters.
        ka.f_2[] flows = {
           toolbarViewModel.m,
           toolbarViewModel.h,
           toolbarViewModel.d,
           toolbarViewModel.n
        };
        // Arity 5 is the four combined values plus the continuation. The menu is rebuilt whenever
        // any one of them emits.
        q0_2 combine = new q0_2(flows, new ConfigurationCombiner(5, null));
        pb.j_2.d(combine, coroutineScope, new ToolbarMenuBinder(toolbarBinding, null));
        pb.j_2.d(toolbarViewModel.k, coroutineScope, new ToolbarImageCollector(toolbarBinding, null));
        ha.f_2.c(coroutineScope, null, null, new ToolbarLaunchCollector(toolbarViewModel, coroutineScope, toolbarBinding, null), 3);
        pb.j_2.b(toolbarViewModel.e, coroutineScope, new ToolbarLocationCollector(toolbarBinding, null));
    }

    @Override
    public final jb.c_2 c() {
        return ae.a_2.a_3.a();
    }

    /**
     * Snapshot of everything the menu binder needs. Equality covers all four fields, so an equal
     * snapshot describes the same menu.
     */
    public static final class ToolbarConfiguration {

        public final NavigationAction navigationAction;
        public final List<MenuItemViewModel> menuItemViewModels;
        public final nc.g_2 topNavigationBarTheme;
        public final boolean showNavigationButton;

        public ToolbarConfiguration(NavigationAction navigationAction, List<MenuItemViewModel> menuItemViewModels,
                nc.g_2 topNavigationBarTheme, boolean showNavigationButton) {
            this.navigationAction = navigationAction;
            this.menuItemViewModels = menuItemViewModels;
            this.topNavigationBarTheme = topNavigationBarTheme;
            this.showNavigationButton = showNavigationButton;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ToolbarConfiguration)) return false;
            ToolbarConfiguration toolbarConfiguration = (ToolbarConfiguration) other;
            if (!x9.l_2.a(navigationAction, toolbarConfiguration.navigationAction)) return false;
            if (!x9.l_2.a(menuItemViewModels, toolbarConfiguration.menuItemViewModels)) return false;
            if (!x9.l_2.a(topNavigationBarTheme, toolbarConfiguration.topNavigationBarTheme)) return false;
            return showNavigationButton == toolbarConfiguration.showNavigationButton;
        }

        @Override
        public final int hashCode() {
            // This is the usual 31-multiplier hash in field order, ((nav*31 + menu)*31 + theme)*31
            // + flag. A null action or theme hashes as 0, but menuItemViewModels must not be null.
            return Boolean.hashCode(showNavigationButton)
                    + ((((menuItemViewModels.hashCode()
                            + ((navigationAction == null ? 0 : navigationAction.hashCode()) * 31))
                            * 31)
                            + (topNavigationBarTheme != null ? topNavigationBarTheme.hashCode() : 0))
                            * 31);
        }

        @Override
        public final String toString() {
            return "ToolbarConfiguration(navigationAction=" + navigationAction + ", menuItemViewModels="
                    + menuItemViewModels + ", topNavigationBarTheme=" + topNavigationBarTheme
                    + ", showNavigationButton=" + showNavigationButton + ")";
        }
    }
}
