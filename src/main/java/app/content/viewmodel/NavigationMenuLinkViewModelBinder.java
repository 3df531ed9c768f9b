/*
 * Binds a NavigationMenuLinkViewModel to a link row. Clicks on the row feed a coroutine that
 * selects the link. Text and icon are filled in, with their visibility set by whether a value
 * exists. The theme sets colours, text sizes and padding. Whether an icon URL exists decides both
 * the icon's visibility and which text padding applies, so a row without an icon uses the plain
 * text padding.
 */
package app.content.viewmodel;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import binder.FlowBindings;
import binder.ClickProducer;
import binder.ViewModelBinder;
import app.databinding.NavigationMenuLinkViewModel2Binding;
import app.image.ImageLoading;
import app.theme.Theme;
import app.theme.Padding;
import app.util.ViewUtils;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class NavigationMenuLinkViewModelBinder implements ViewModelBinder {
    @Override
    public final void bind(final CoroutineScope coroutineScope, final ViewBinding binding, final ViewModel viewModel) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        final NavigationMenuLinkViewModel2Binding linkBinding = (NavigationMenuLinkViewModel2Binding)binding;
        final NavigationMenuLinkViewModel navigationMenuLinkViewModel = (NavigationMenuLinkViewModel)viewModel;
        // rootView is the whole row, so both the click target and the background colour cover the
        // full row.
        final LinearLayout root = linkBinding.rootView;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // Each click on the row selects the link's content
        FlowBindings.collectFlow(ViewUtils.producerFlow(new ClickProducer(root, null)), coroutineScope, (Function2)new NavigationMenuLinkBindingCoroutine(navigationMenuLinkViewModel, null));
        final TextView menuLinkTitle = linkBinding.navmenuItemTitle;
        menuLinkTitle.setText(navigationMenuLinkViewModel.title);
        final TextView menuLinkSubtitle = linkBinding.navmenuItemSubtitle;
        final String subtitle = navigationMenuLinkViewModel.subtitle;
        // setText runs before the null check, so a null subtitle clears any earlier text and the
        // view is then removed from layout with GONE.
        menuLinkSubtitle.setText(subtitle);
        int visibility;
        if (subtitle != null) {
            visibility = View.VISIBLE;
        }
        else {
            visibility = View.GONE;
        }
        menuLinkSubtitle.setVisibility(visibility);
        final ImageView menuLinkIcon = linkBinding.menuLinkIcon;
        Intrinsics.checkNotNullExpressionValue(menuLinkIcon, "menuLinkIcon");
        int visibility2;
        // The icon is hidden with GONE when getIconUrl returns null; the padding choice below uses
        // the same test.
        if (navigationMenuLinkViewModel.getIconUrl() != null) {
            visibility2 = View.VISIBLE;
        }
        else {
            visibility2 = View.GONE;
        }
        menuLinkIcon.setVisibility(visibility2);
        menuLinkIcon.setContentDescription(navigationMenuLinkViewModel.iconDescription);
        // ImageLoading.load receives the URL even when it is null, in which case the icon is
        // already hidden.
        ImageLoading.load(menuLinkIcon, navigationMenuLinkViewModel.getIconUrl(), null, 28);
        final Theme theme = navigationMenuLinkViewModel.theme;
        root.setBackgroundColor(theme.backgroundColor);
        // State sets are matched in order. Pressed rows match the first set and use
        // titlePressedColor; the empty set matches every other state and gives titleColor.
        menuLinkTitle.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_pressed }, new int[0] }, new int[] { theme.titlePressedColor, theme.titleColor }));
        // Theme text sizes are applied as raw pixels, not scaled units.
        menuLinkTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.titleTextSize);
        menuLinkSubtitle.setTextColor(theme.subtitleColor);
        menuLinkSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.subtitleTextSize);
        Padding textPadding;
        if (navigationMenuLinkViewModel.getIconUrl() != null) {
            textPadding = theme.iconTextPadding;
        }
        else {
            textPadding = theme.textPadding;
        }
        final LinearLayout navMenuTextContainer = linkBinding.navMenuTextContainer;
        Intrinsics.checkNotNullExpressionValue(navMenuTextContainer, "navMenuTextContainer");
        ViewUtils.applyPadding(navMenuTextContainer, textPadding);
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
