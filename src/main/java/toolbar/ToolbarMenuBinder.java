package toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.adapters.ListenerUtil;

import i.b0_2;

import java.util.List;

import welbemex.kurogo.views.Toolbar;

import r0.l0_2;

/**
 * Rebuilds the navigation button, menu items, badges and icon tints each time the combined
 * configuration changes.
 */
@q9.e_2(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$6", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarMenuBinder extends q9.h_2 implements w9.p_2 {
    public Object L$0;

    public final tb.o_2 $binding;

    public ToolbarMenuBinder(tb.o_2 binding, o9.d_2<? super ToolbarMenuBinder> completion) {
        super(2, (o9.d_2) completion);
        this.$binding = binding;
    }

    @Override
    public final o9.d_2<l9.n_2> create(Object obj, o9.d_2<?> completion) {
        ToolbarMenuBinder toolbarMenuBinder = new ToolbarMenuBinder(this.$binding, (o9.d_2) completion);
        toolbarMenuBinder.L$0 = obj;
        return (o9.d_2<l9.n_2>) (o9.d_2) toolbarMenuBinder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
        l9.j_2.b(obj);
        ToolbarViewModelBinder.ToolbarConfiguration toolbarConfiguration =
                (ToolbarViewModelBinder.ToolbarConfiguration) this.L$0;
        NavigationAction navigationAction = toolbarConfiguration.navigationAction;
        tb.o_2 binding = this.$binding;
        Toolbar toolbar = binding.f;
        Integer num;
        // Browser back and drawer back share one icon; only their content descriptions differ
        // below.
        if (navigationAction instanceof BrowserBackNavigationAction) {
            num = qa.d_2.ic_action_back;
        } else if (navigationAction instanceof CloseNavigationAction) {
            num = qa.d_2.close_white_24dp;
        } else if (navigationAction instanceof OpenDrawerNavigationAction) {
            num = qa.d_2.menu;
        } else if (navigationAction instanceof BackNavigationAction) {
            num = qa.d_2.ic_action_back;
        } else {
            // Only NONE or null mean no icon; any other action type throws.
            if (!x9.l_2.a(navigationAction, NoNavigationAction.NONE) && navigationAction != null) {
                throw new w1.d_2();
            }
            num = null;
        }
        // A hidden button drops the icon, but the content description below is still set from the
        // action.
        if (!toolbarConfiguration.showNavigationButton) {
            num = null;
        }
        if (num == null) {
            toolbar.setNavigationIcon(null);
        } else {
            toolbar.setNavigationIcon(num.intValue());
        }
        Toolbar toolbar2 = binding.f;
        // 0 is passed for NONE or null, since no description matches.
        toolbar2.setNavigationContentDescription(navigationAction instanceof BrowserBackNavigationAction ? qa.k_2.browser_back
                : navigationAction instanceof CloseNavigationAction ? qa.k_2.close
                : navigationAction instanceof OpenDrawerNavigationAction ? qa.k_2.open_drawer
                : navigationAction instanceof BackNavigationAction ? qa.k_2.close_drawer : 0);
        nc.g_2 theme = toolbarConfiguration.topNavigationBarTheme;
        Boolean darkIcons = b0_2.n(theme);
        List<MenuItemViewModel> menuItemViewModels = toolbarConfiguration.menuItemViewModels;
        // All items are removed first, so every emission rebuilds the whole menu from the list.
        toolbar2.getMenu().clear();
        // A null result from b0_2.n counts as not dark.
        boolean darkIconsEnabled = darkIcons != null ? darkIcons.booleanValue() : false;
        for (MenuItemViewModel menuItemViewModel : menuItemViewModels) {
            MenuItem menuItem = toolbar2.getMenu().add(menuItemViewModel.a);
            menuItem.setOnMenuItemClickListener(new MenuItemClickAdapter(new MenuItemClickHandler(menuItemViewModel)));
            // Ordinal 0 maps to always (2), 1 to if-room (1) and 2 to never (0). Any other ordinal
            // throws.
            int ordinal = menuItemViewModel.b.ordinal();
            int showAsAction;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new w1.d_2();
                    }
                    showAsAction = 0;
                } else {
                    showAsAction = 1;
                }
            } else {
                showAsAction = 2;
            }
            menuItem.setShowAsAction(showAsAction);
            int placeholder = menuItemViewModel.c.a;
            String iconUrl = menuItemViewModel.c.b;
            if (iconUrl != null) {
                // The request size is twice the legacy user icon's height, so a 24 px drawable
                // gives a 48×48 request.
                int size = toolbar2.getResources().getDrawable(qa.d_2.menu_user_legacy).getIntrinsicHeight() * 2;
                MenuIconTarget menuIconTarget = new MenuIconTarget(toolbar2, menuItem, darkIconsEnabled);
                // Keep a strong reference to the target while the image loads.
                ListenerUtil.trackListener(toolbar2, menuIconTarget, qa.e_2.toolbar_user_menu_picasso_target);
                g9.v_2 request = g9.r_2.e().f(menuItemViewModel.c.b);
                request.b.a(size, size);
                // A remote icon needs a nonzero placeholder resource; zero throws.
                if (placeholder == 0) {
                    throw new IllegalArgumentException("Placeholder image resource invalid.");
                }
                request.c = placeholder;
                request.d(menuIconTarget);
            } else {
                // Without a URL, the placeholder resource becomes the icon directly.
                menuItem.setIcon(placeholder);
            }
            int itemId = menuItem.getItemId();
            za.a_2 badge = menuItemViewModel.d;
            x5.a_2 badgeDrawable = null;
            // Only count badges get a drawable; any other badge kind falls through to the removal
            // branch.
            za.a_2.b_2 countBadge = badge instanceof za.a_2.b_2 ? (za.a_2.b_2) badge : null;
            if (countBadge != null) {
                Context context = toolbar2.getContext();
                x5.a_2 newBadgeDrawable = new x5.a_2(context, null);
                int contentDescription = qa.i_2.unread_messages_count_content_description;
                x5.b_2 badgeState = newBadgeDrawable.e;
                badgeState.a.q = contentDescription;
                badgeState.b.q = contentDescription;
                // Negative counts are clamped, so -3 is shown as 0.
                int max = Math.max(0, countBadge.a);
                x5.b_2.a_2 currentState = badgeState.b;
                // Both states and the drawable are refreshed only when the count actually changes.
                if (currentState.m != max) {
                    badgeState.a.m = max;
                    currentState.m = max;
                    newBadgeDrawable.c.d = true;
                    newBadgeDrawable.e();
                    newBadgeDrawable.h();
                    newBadgeDrawable.invalidateSelf();
                }
                ListenerUtil.trackListener(toolbar2, newBadgeDrawable, qa.e_2.user_menu_badge_drawable);
                // Attaching is deferred with post, since the item just added may not have a view
                // yet.
                toolbar2.post(new x5.c_2(itemId, toolbar2, newBadgeDrawable));
                badgeDrawable = newBadgeDrawable;
            }
            // With no count badge, any badge already attached under this item id is detached.
            if (badgeDrawable == null) {
                x5.a_2 attachedBadge = (x5.a_2) ListenerUtil.getListener(toolbar2, itemId);
                if (attachedBadge != null) {
                    View menuItemView = o6.t_2.a(toolbar2, itemId);
                    if (menuItemView == null) {
                        Log.w("BadgeUtils", "Trying to remove badge from a null menuItemView: " + itemId);
                    } else {
                        x5.b_2 badgeState = attachedBadge.e;
                        // Both offsets are reset to 0 and the badge is refreshed before it is
                        // detached.
                        Integer noOffset = 0;
                        badgeState.a.y = noOffset;
                        badgeState.b.y = noOffset;
                        attachedBadge.h();
                        badgeState.a.z = noOffset;
                        badgeState.b.z = noOffset;
                        attachedBadge.h();
                        x5.g_2.b(attachedBadge, menuItemView);
                        // Before API 29, or when l0_2.d returns null, the delegate is set to null;
                        // otherwise the current one is wrapped.
                        if (Build.VERSION.SDK_INT < 29 || l0_2.d(menuItemView) == null) {
                            l0_2.m(menuItemView, null);
                        } else {
                            l0_2.m(menuItemView, new x5.f_2(menuItemView.getAccessibilityDelegate()));
                        }
                    }
                }
            }
            r0.t_2.a(menuItem, menuItemViewModel.a);
        }
        Toolbar toolbar3 = binding.f;
        Boolean showNavigationButton = toolbarConfiguration.showNavigationButton;
        Integer navigationIconTint = theme != null ? new Integer(theme.c) : null;
        // Tint applies only when the button is shown and a theme exists; the icon itself was set
        // above.
        if (x9.l_2.a(showNavigationButton, Boolean.TRUE) && navigationIconTint != null) {
            int intValue = navigationIconTint.intValue();
            Drawable navigationIcon = toolbar3.getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.setTint(intValue);
            }
        }
        Toolbar toolbar4 = binding.f;
        // The overflow icon is black on dark-icon themes and white otherwise, including when
        // b0_2.n returns null.
        int overflowColor = x9.l_2.a(b0_2.n(toolbarConfiguration.topNavigationBarTheme), Boolean.TRUE) ? Color.BLACK : Color.WHITE;
        Drawable overflowIcon = toolbar4.getOverflowIcon();
        if (overflowIcon != null) {
            DrawableTintUtils.tintDrawable(overflowIcon, overflowColor);
        }
        return l9.n_2.a;
    }

    @Override
    public final Object j(Object obj, Object completion) {
        return ((ToolbarMenuBinder) (Object) create((ToolbarViewModelBinder.ToolbarConfiguration) obj,
                (o9.d_2) completion)).invokeSuspend(l9.n_2.a);
    }
}
