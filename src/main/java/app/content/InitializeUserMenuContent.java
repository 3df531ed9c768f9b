/*
 * Builds the toolbar's user menu item from a user menu response, the current session and a badge
 * configuration. The owning ContentInitializer supplies the live session state, which picks a dark
 * or a normal user icon, and the presenter handed to the item's action. Each invoke copies its
 * three arguments into a fresh instance, runs it directly and returns the ToolbarMenuItem.
 */
package app.content;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import api.Session;
import api.SessionState;
import api.UserMenuResponse;
import app.R;
import toolbar.ToolbarMenuItem;
import usermenu.UserMenuPresenter;
import usermenu.UserMenuAction;
import badge.BadgeConfiguration;
import profile.UserRole;
import ui.UserRoles;
import app.kgourl.KgoUrl;
import app.kgourl.KgoUrlCreator;

public final class InitializeUserMenuContent extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {

    /**
     * Source of the current session state and of the user menu presenter.
     */
    public final ContentInitializer owner;


    /**
     * Set by invoke before invokeSuspend runs; it must be non-null there, or the check below
     * throws.
     */
    public UserMenuResponse userMenuApiResponse;

    public Session session;

    public BadgeConfiguration badgeConfiguration;


    public InitializeUserMenuContent(ContentInitializer owner, Continuation continuation) {
        super(4, continuation);
        this.owner = owner;

    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        UserMenuResponse userMenuResponse = this.userMenuApiResponse;
        Session currentSession = this.session;
        BadgeConfiguration badge = this.badgeConfiguration;

        ContentInitializer contentInitializer = this.owner;
        // Read when the item is built, so later session changes do not show in this item.
        SessionState sessionState = contentInitializer.sessionState.getValue();

        // The response and the badge must be non-null; the session is passed on unchecked and may
        // be null.
        Intrinsics.checkNotNullParameter(userMenuResponse, "userMenuApiResponse");

        UserMenuPresenter userMenuPresenter = contentInitializer.userMenuPresenter;

        Intrinsics.checkNotNullParameter(userMenuPresenter, "userMenuPresenter");
        Intrinsics.checkNotNullParameter(badge, "badgeConfiguration");

        // Dark user icon when the signed-in profile's role asks for it.
        int iconRes = 0;
        // A missing session state, a missing profile or a null role each fall back to the normal
        // icon.
        if (sessionState != null && sessionState.profile != null) {
            UserRole role = sessionState.profile.role;
            if (role != null && UserRoles.isDarkMode(role)) {
                iconRes = 1;
            }
        }

        if (iconRes != 0) {
            // iconRes is reused here, changing from a flag to a drawable resource id.
            iconRes = R.drawable.menu_user_dark;
        } else {
            iconRes = R.drawable.menu_user;
        }

        String name;



        // Falls back to the response id when no display name is given; for example, displayName
        // null and id "u1" label the item "u1".
        if (userMenuResponse.displayName != null) {
            name = userMenuResponse.displayName;
        } else {
            name = userMenuResponse.id;
        }

        // When the response URL cannot be turned into a KgoUrl, the icon carries only the resource
        // and no name.
        KgoUrl kgoUrl = KgoUrlCreator.create(userMenuResponse.url);
        ToolbarMenuItem.IconInfo icon;

        if (kgoUrl == null) {
            icon = new ToolbarMenuItem.IconInfo(iconRes, null);
        } else {
            icon = new ToolbarMenuItem.IconInfo(iconRes, kgoUrl.getName());
        }

        // The action is built from the same session, presenter and response used for this item.
        UserMenuAction action = new UserMenuAction(currentSession, userMenuPresenter, userMenuResponse);
        ToolbarMenuItem menuItem = new ToolbarMenuItem(name, icon, badge, action);
        return menuItem;
    }

    @Override
    public final Object invoke(Object response, Object session, Object badge, Object continuation) {
        // A new lambda for each call keeps concurrent invocations from sharing fields.
        InitializeUserMenuContent lambda = new InitializeUserMenuContent(this.owner, (Continuation) continuation);
        lambda.userMenuApiResponse = (UserMenuResponse) response;
        lambda.session = (Session) session;
        lambda.badgeConfiguration = (BadgeConfiguration) badge;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }


}
