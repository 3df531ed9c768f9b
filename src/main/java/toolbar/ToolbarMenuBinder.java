/*
 * Rebuilds the toolbar's navigation button and menu from each
 * ToolbarViewModelBinder.ToolbarConfiguration it receives. The navigation action's type picks the
 * icon and content description, and showNavigationButton can hide the icon. The menu is cleared
 * and refilled with one item per MenuItemViewModel, each given a click handler, a show-as-action
 * mode, an icon (loaded with Picasso into a MenuIconTarget when a URL is present) and an optional
 * count badge. Finally the theme's secondary color tints the navigation icon, and the overflow
 * icon is tinted black or white.
 */
package toolbar;

import app.R;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.adapters.ListenerUtil;

import theme.NavbarTheme;

import java.util.List;

import welbemex.kurogo.views.Toolbar;

import badge.BadgeConfiguration;
import databinding.ToolbarBinding;

import androidx.core.view.MenuItemCompat;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.google.android.material.internal.ToolbarUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$6", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarMenuBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the configuration for one run, cast to ToolbarConfiguration in invokeSuspend.
    public Object configuration;

    public final ToolbarBinding $binding;

    public ToolbarMenuBinder(ToolbarBinding binding, Continuation<? super ToolbarMenuBinder> completion) {
        super(2, (Continuation) completion);
        this.$binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ToolbarMenuBinder toolbarMenuBinder = new ToolbarMenuBinder(this.$binding, (Continuation) completion);
        toolbarMenuBinder.configuration = value;
        return (Continuation<Unit>) (Continuation) toolbarMenuBinder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ToolbarViewModelBinder.ToolbarConfiguration toolbarConfiguration =
                (ToolbarViewModelBinder.ToolbarConfiguration) this.configuration;
        NavigationAction navigationAction = toolbarConfiguration.navigationAction;
        ToolbarBinding binding = this.$binding;
        Toolbar toolbar = binding.toolbar;
        Integer navigationIconRes;
        // Both back action types use the same back icon; only the content description below tells
        // them apart.
        if (navigationAction instanceof BrowserBackNavigationAction) {
            navigationIconRes = R.drawable.ic_action_back;
        } else if (navigationAction instanceof CloseNavigationAction) {
            navigationIconRes = R.drawable.close_white_24dp;
        } else if (navigationAction instanceof OpenDrawerNavigationAction) {
            navigationIconRes = R.drawable.menu;
        } else if (navigationAction instanceof BackNavigationAction) {
            navigationIconRes = R.drawable.ic_action_back;
        } else {
            // NONE and null fall through to no icon; any other NavigationAction subclass throws
            // NoWhenBranchMatchedException, so a new subclass needs a branch here and in the
            // description below.
            if (!Intrinsics.areEqual(navigationAction, NoNavigationAction.NONE) && navigationAction != null) {
                throw new NoWhenBranchMatchedException();
            }
            navigationIconRes = null;
        }
        // A false flag hides the icon whatever the action; for example, an
        // OpenDrawerNavigationAction with showNavigationButton false shows no menu icon.
        if (!toolbarConfiguration.showNavigationButton) {
            navigationIconRes = null;
        }
        if (navigationIconRes == null) {
            toolbar.setNavigationIcon(null);
        } else {
            toolbar.setNavigationIcon(navigationIconRes.intValue());
        }
        // NONE or null gets 0. The description is set even when showNavigationButton has hidden
        // the icon.
        toolbar.setNavigationContentDescription(navigationAction instanceof BrowserBackNavigationAction ? R.string.browser_back
                : navigationAction instanceof CloseNavigationAction ? R.string.close
                : navigationAction instanceof OpenDrawerNavigationAction ? R.string.open_drawer
                : navigationAction instanceof BackNavigationAction ? R.string.close_drawer : 0);
        NavbarTheme theme = toolbarConfiguration.topNavigationBarTheme;
        Boolean darkIcons = NavbarTheme.darkIcons(theme);
        List<MenuItemViewModel> menuItemViewModels = toolbarConfiguration.menuItemViewModels;
        // Clearing first makes each configuration replace the whole menu instead of adding to it.
        toolbar.getMenu().clear();
        // A null result from NavbarTheme.darkIcons counts as not dark.
        boolean darkIconsEnabled = darkIcons != null ? darkIcons.booleanValue() : false;
        for (MenuItemViewModel menuItemViewModel : menuItemViewModels) {
            MenuItem menuItem = toolbar.getMenu().add(menuItemViewModel.title);
            menuItem.setOnMenuItemClickListener(new MenuItemClickAdapter(new MenuItemClickHandler(menuItemViewModel)));
            // Maps the showAsAction enum by ordinal: 0 is ALWAYS, 1 IF_ROOM and 2 NEVER, and any
            // other ordinal throws, so reordering the enum changes this mapping.
            int ordinal = menuItemViewModel.showAsAction.ordinal();
            int showAsAction;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    showAsAction = MenuItem.SHOW_AS_ACTION_NEVER;
                } else {
                    showAsAction = MenuItem.SHOW_AS_ACTION_IF_ROOM;
                }
            } else {
                showAsAction = MenuItem.SHOW_AS_ACTION_ALWAYS;
            }
            menuItem.setShowAsAction(showAsAction);
            // The placeholder resource becomes the icon when there is no URL and serves as
            // Picasso's placeholder when there is one.
            int placeholder = menuItemViewModel.icon.placeholder;
            String iconUrl = menuItemViewModel.icon.url;
            if (iconUrl != null) {
                // Example: if that drawable's intrinsic height is 24 px, the image is resized to
                // 48 by 48 px.
                int size = toolbar.getResources().getDrawable(R.drawable.menu_user_legacy).getIntrinsicHeight() * 2;
                MenuIconTarget menuIconTarget = new MenuIconTarget(toolbar, menuItem, darkIconsEnabled);
                // Keep a strong reference to the target while the image loads.
                ListenerUtil.trackListener(toolbar, menuIconTarget, R.id.toolbar_user_menu_picasso_target);
                RequestCreator request = Picasso.get().load(menuItemViewModel.icon.url);
                request.resize(size, size);
                // Resource id 0 is rejected only on this URL path; with no URL, setIcon receives
                // it unchanged.
                if (placeholder == 0) {
                    throw new IllegalArgumentException("Placeholder image resource invalid.");
                }
                request.placeholder(placeholder);
                // Starts the load; MenuIconTarget then sets the placeholder, the bitmap or the
                // error drawable on this item.
                request.into(menuIconTarget);
            } else {
                menuItem.setIcon(placeholder);
            }
            int itemId = menuItem.getItemId();
            BadgeConfiguration badge = menuItemViewModel.badge;
            BadgeDrawable badgeDrawable = null;
            // Only BadgeConfiguration.Count adds a badge; any other badge type or null counts as
            // no badge.
            BadgeConfiguration.Count countBadge = badge instanceof BadgeConfiguration.Count ? (BadgeConfiguration.Count) badge : null;
            if (countBadge != null) {
                Context context = toolbar.getContext();
                BadgeDrawable newBadgeDrawable = BadgeDrawable.create(context);
                int contentDescription = R.plurals.unread_messages_count_content_description;
                newBadgeDrawable.setContentDescriptionQuantityStringsResource(contentDescription);
                // Negative counts are clamped: a count of -3 shows 0, while a count of 5 shows 5.
                int max = Math.max(0, countBadge.count);
                if (!newBadgeDrawable.hasNumber() || newBadgeDrawable.getNumber() != max) {
                    newBadgeDrawable.setNumber(max);
                }
                // A single toolbar tag stores the badge, so each badged item replaces the one
                // stored before; the no-badge branch below reads it back.
                ListenerUtil.trackListener(toolbar, newBadgeDrawable, R.id.user_menu_badge_drawable);
                BadgeUtils.attachBadgeDrawable(newBadgeDrawable, toolbar, itemId);
                badgeDrawable = newBadgeDrawable;
            }
            // With no count badge, the badge kept under the toolbar's badge tag is detached from this item.
            if (badgeDrawable == null) {
                BadgeDrawable attachedBadge = (BadgeDrawable) ListenerUtil.getListener(toolbar, R.id.user_menu_badge_drawable);
                if (attachedBadge != null) {
                    // Detaching needs the item's view; when it is not found, only a warning is
                    // logged and the badge stays.
                    View menuItemView = ToolbarUtils.getActionMenuItemView(toolbar, itemId);
                    if (menuItemView == null) {
                        Log.w("BadgeUtils", "Trying to remove badge from a null menuItemView: " + itemId);
                    } else {
                        BadgeUtils.detachBadgeDrawable(attachedBadge, toolbar, itemId);
                    }
                }
            }
            MenuItemCompat.setContentDescription(menuItem, menuItemViewModel.title);
        }
        Boolean showNavigationButton = toolbarConfiguration.showNavigationButton;
        // The theme can be null here because the combined flow does not filter nulls, unlike the
        // colors flow; then no tint is applied.
        Integer navigationIconTint = theme != null ? new Integer(theme.secondaryColor) : null;
        // The navigation icon is tinted with secondaryColor only when the button is shown and a
        // theme exists.
        if (Intrinsics.areEqual(showNavigationButton, Boolean.TRUE) && navigationIconTint != null) {
            int intValue = navigationIconTint.intValue();
            Drawable navigationIcon = toolbar.getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.setTint(intValue);
            }
        }
        // The overflow icon is black on dark-icon themes and white otherwise, including when
        // NavbarTheme.darkIcons returns null.
        int overflowColor = Intrinsics.areEqual(NavbarTheme.darkIcons(toolbarConfiguration.topNavigationBarTheme), Boolean.TRUE) ? Color.BLACK : Color.WHITE;
        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            // SRC_ATOP gives the icon the solid color while keeping its shape and transparency.
            DrawableTintUtils.tintDrawable(overflowIcon, overflowColor);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Casts the value to ToolbarConfiguration and runs a fresh instance at once.
        return ((ToolbarMenuBinder) (Object) create((ToolbarViewModelBinder.ToolbarConfiguration) value,
                (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
