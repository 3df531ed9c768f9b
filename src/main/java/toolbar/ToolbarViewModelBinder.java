/*
 * Wires a ToolbarViewModel to its ToolbarBinding: bind pairs each flow with a collector that
 * writes its values into the views, all within the given coroutine scope. Insets drive the
 * padding, and visibility, title, theme colors and image URL each have their own collector.
 * Navigation action, menu items, theme and showNavigationButton are combined into a
 * ToolbarConfiguration, which ToolbarMenuBinder uses to rebuild the navigation button and menu.
 * ToolbarConfiguration is a value type whose equals compares all four fields.
 */
package toolbar;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import welbemex.kurogo.views.Toolbar;

import binder.FlowBindings;
import binder.ViewModelBinder;
import databinding.ToolbarBinding;
import insets.InsetsProducer;
import theme.NavbarTheme;

public final class ToolbarViewModelBinder implements ViewModelBinder {
    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        // These casts throw ClassCastException if another binding or view model type is passed in.
        ToolbarBinding toolbarBinding = (ToolbarBinding) binding;
        ToolbarViewModel toolbarViewModel = (ToolbarViewModel) viewModel;

        Toolbar toolbar = toolbarBinding.toolbar;
        // Insets come from a callbackFlow over InsetsProducer for this toolbar rather than from
        // the view model.
        FlowBindings.collectFlow(FlowKt.callbackFlow(new InsetsProducer(toolbar, null)), coroutineScope, new PaddingCollector(toolbarBinding, null));
        FlowBindings.collectValues(toolbarViewModel.visible, coroutineScope, new VisibilityCollector(toolbarBinding, null));
        FlowBindings.collectValues(toolbarViewModel.title, coroutineScope, new TitleCollector(toolbarBinding, null));
        // Null themes are dropped here, so ColorsCollector never sees one; the theme flow inside
        // the combination below is not filtered.
        FlowBindings.collectValues(FlowKt.filterNotNull(toolbarViewModel.theme), coroutineScope, new ColorsCollector(toolbarBinding, null));
        // Flow theme feeds both the colors above and the menu configuration. The order here must match
        // ConfigurationCombiner's parameters.
        Flow[] flows = {
           toolbarViewModel.navigationAction,
           toolbarViewModel.menuItems,
           toolbarViewModel.theme,
           toolbarViewModel.showNavigationButton
        };
        // combine waits until each of the four flows has emitted once, then emits a new
        // configuration whenever any of them emits again.
        Flow combine = FlowKt.combine(flows[0], flows[1], flows[2], flows[3], new ConfigurationCombiner(5, null));
        FlowBindings.collectValues(combine, coroutineScope, new ToolbarMenuBinder(toolbarBinding, null));
        FlowBindings.collectValues(toolbarViewModel.imageUrl, coroutineScope, new ToolbarImageCollector(toolbarBinding, null));
        // A separate coroutine is launched in the same scope with ToolbarLaunchCollector, which is
        // given the view model, the scope and the binding.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ToolbarLaunchCollector(toolbarViewModel, coroutineScope, toolbarBinding, null));
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * Snapshot of the combined inputs. navigationAction and topNavigationBarTheme may be null,
     * while menuItemViewModels must not be, since hashCode calls it directly.
     */
    public static final class ToolbarConfiguration {

        public final NavigationAction navigationAction;
        public final List<MenuItemViewModel> menuItemViewModels;
        public final NavbarTheme topNavigationBarTheme;
        public final boolean showNavigationButton;

        public ToolbarConfiguration(NavigationAction navigationAction, List<MenuItemViewModel> menuItemViewModels,
                NavbarTheme topNavigationBarTheme, boolean showNavigationButton) {
            this.navigationAction = navigationAction;
            this.menuItemViewModels = menuItemViewModels;
            this.topNavigationBarTheme = topNavigationBarTheme;
            this.showNavigationButton = showNavigationButton;
        }

        /**
         * Equality covers all four fields, and the list is compared with its own equals.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ToolbarConfiguration)) return false;
            ToolbarConfiguration toolbarConfiguration = (ToolbarConfiguration) other;
            if (!Intrinsics.areEqual(navigationAction, toolbarConfiguration.navigationAction)) return false;
            if (!Intrinsics.areEqual(menuItemViewModels, toolbarConfiguration.menuItemViewModels)) return false;
            if (!Intrinsics.areEqual(topNavigationBarTheme, toolbarConfiguration.topNavigationBarTheme)) return false;
            return showNavigationButton == toolbarConfiguration.showNavigationButton;
        }

        @Override
        public final int hashCode() {
            // Computes ((nav * 31 + menu) * 31 + theme) * 31 + flag, with 0 for a null action or
            // theme and 1231 or 1237 for true or false.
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
