/*
 * Parses a site-config JSON string into a SiteContent. It builds a full Theme either from the
 * response's "theme" object or, when that object is absent, entirely from the app's resource
 * defaults. The text is parsed, checked against the "siteconfig" schema, and read from its
 * "response" object, which also supplies the navbar image, the navigation group links and two
 * flags. Colors, drawables and dimensions come from the ResourceProvider of the ApiSequencer given
 * at construction.
 */
package app.sitecontent;

import app.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import com.fasterxml.jackson.databind.JsonNode;

import json.JsonUtils;
import app.resources.ResourceProvider;
import theme.BrowserControlsTheme;
import app.theme.Padding;
import theme.ListStyle;
import theme.ListTheme;
import theme.NavbarTheme;
import theme.TabBarTheme;
import theme.Theme;

public final class SiteConfigParser extends Lambda implements Function1 {
    public final ApiSequencer apiSequencer;

    public SiteConfigParser(ApiSequencer apiSequencer) {
        super(1);
        this.apiSequencer = apiSequencer;
    }

    @Override
    public final Object invoke(Object o) {
        String text = (String) o;
        Theme theme;
        // Both checks throw before any parsing if the text or the sequencer's resource provider is
        // null.
        Intrinsics.checkNotNullParameter(text, "it");
        ResourceProvider resourceProvider = this.apiSequencer.resourceProvider;
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        JsonNode rootNode = JsonUtils.parse(text);
        ResponseSchema.Companion.validate(rootNode, "siteconfig");
        JsonNode responseNode = rootNode.get("response");
        // A document without a "response" object fails here.
        Intrinsics.checkNotNull(responseNode);
        JsonNode themeNode = responseNode.get("theme");
        if (themeNode != null) {
            // The base font size defaults to 16. It is passed to both ListStyle.fromJson calls
            // below and stored in the Theme.
            int fontSize = JsonUtils.getInt(themeNode.get("base_font_size"), 16, 16);
            int defaultBodyBackground = resourceProvider.getColor(R.color.bodyBackground);
            // Unlike the other theme colors, body_background_color is looked up with Jackson's
            // findValue, which searches the whole theme subtree and not only its direct fields.
            int bodyBackground = JsonUtils.getColor(themeNode.findValue("body_background_color"), defaultBodyBackground);
            // Each navbar color falls back to its own color resource when its key is missing.
            // navbar_icon_style is read as a plain string with no default.
            NavbarTheme navbarTheme = new NavbarTheme(JsonUtils.getString("navbar_icon_style", themeNode), JsonUtils.findColor(themeNode, resourceProvider.getColor(R.color.defaultNavbarBackgroundColor), "navbar_background_color"), JsonUtils.findColor(themeNode, resourceProvider.getColor(R.color.defaultNavmenuTextColor), "navbar_text_color"), JsonUtils.findColor(themeNode, resourceProvider.getColor(R.color.defaultNavbarSecondaryColor), "navbar_secondary_color"));
            // Every tab bar color except the two badge colors passes two key names to findColor;
            // the badge colors pass one. Each color has its own resource fallback.
            TabBarTheme tabBarTheme = new TabBarTheme(JsonUtils.findColor(themeNode, resourceProvider.getColor(R.color.defaultTabBarBackgroundColor), "tab_bar_background_color", "nonfocal_background_color"), JsonUtils.findColor(themeNode, resourceProvider.getColor(R.color.defaultTabBarTopBorderColor), "tab_bar_border_color", "focal_border_color"), JsonUtils.findColor(themeNode, resourceProvider.getColor(R.color.defaultTabBarSelectedItemColor), "tab_bar_item_selected_color", "nonfocal_link_color"), JsonUtils.findColor(themeNode, resourceProvider.getColor(R.color.defaultTabBarUnselectedItemColor), "tab_bar_item_color", "nonfocal_secondary_text_color"), JsonUtils.findColor(themeNode, resourceProvider.getColor(R.color.defaultTabBarBadgeBackgroundColor), "tab_bar_badge_background_color"), JsonUtils.findColor(themeNode, resourceProvider.getColor(R.color.defaultTabBarBadgeTextColor), "tab_bar_badge_text_color"));
            // navMenuStyle and listStyle come from identical fromJson calls on the same theme node
            // and font size. The navigation menu and the general lists therefore start from the
            // same inputs but hold separate objects.
            ListStyle navMenuStyle = ListStyle.Companion.fromJson(resourceProvider, themeNode, fontSize);
            int navmenuBackgroundColor = JsonUtils.getColor(themeNode.get("navmenu_list_background_color"), resourceProvider.getColor(R.color.defaultNavmenuBackgroundColor));
            // The menu background drawable is tinted with the configured list background color
            Drawable navmenuBackground = resourceProvider.getDrawable(R.drawable.bg_usermenu);
            navmenuBackground.setColorFilter(new PorterDuffColorFilter(navmenuBackgroundColor, PorterDuff.Mode.MULTIPLY));
            // The menu's outer padding puts the menuPadding dimension in its first and third
            // positions and a fixed 4 in its second and fourth. The rest of the navigation menu
            // theme is copied field by field from navMenuStyle.
            int menuPadding = resourceProvider.getDimensionPixelSize(R.dimen.menuPadding);
            app.theme.Theme navMenuTheme = new app.theme.Theme(navmenuBackground, new Padding(menuPadding, 4, menuPadding, 4), navMenuStyle.padding, navMenuStyle.textColor, navMenuStyle.subtitleColor, navMenuStyle.backgroundColor, navMenuStyle.selectedBackgroundColor, navMenuStyle.dividerColor, navMenuStyle.sectionHeaderTextColor, navMenuStyle.textSize, navMenuStyle.subtitleTextSize, navMenuStyle.sectionHeaderPadding, navMenuStyle.iconPadding, navMenuStyle.sectionHeaderBackgroundColor);
            ListStyle listStyle = ListStyle.Companion.fromJson(resourceProvider, themeNode, fontSize);
            ListTheme listTheme = new ListTheme(listStyle.padding, listStyle.textColor, listStyle.subtitleColor, listStyle.backgroundColor, listStyle.selectedBackgroundColor, listStyle.dividerColor, listStyle.sectionHeaderTextColor, listStyle.sectionHeaderBackgroundColor, listStyle.textSize, listStyle.subtitleTextSize, listStyle.sectionHeaderPadding, listStyle.iconPadding);
            // All four browser buttons read navbar_text_color, so a configured value gives them
            // one shared color, while their fallbacks remain four separate resources. The
            // controls' background and icon style reuse the navbar's keys.
            BrowserControlsTheme browserControlsTheme = new BrowserControlsTheme(JsonUtils.findColor(themeNode, resourceProvider.getColor(R.color.defaultInternalBrowserControlBackButtonColor), "navbar_text_color"), JsonUtils.findColor(themeNode, resourceProvider.getColor(R.color.defaultInternalBrowserControlForwardButtonColor), "navbar_text_color"), JsonUtils.findColor(themeNode, resourceProvider.getColor(R.color.defaultInternalBrowserControlExternalButtonColor), "navbar_text_color"), JsonUtils.findColor(themeNode, resourceProvider.getColor(R.color.defaultInternalBrowserControlRefreshButtonColor), "navbar_text_color"), JsonUtils.findColor(themeNode, resourceProvider.getColor(R.color.defaultNavbarBackgroundColor), "navbar_background_color"), JsonUtils.getString("navbar_icon_style", themeNode));
            theme = new Theme(bodyBackground, fontSize, navbarTheme, tabBarTheme, navMenuTheme, listTheme, browserControlsTheme);
        } else {
            // Without a theme object, everything comes from resources: font size 16, no navbar
            // icon style, navigation menu theme from app.theme.Theme defaults, and list styling
            // from ListStyle defaults at size 16.
            int bodyBackground = resourceProvider.getColor(R.color.bodyBackground);
            NavbarTheme navbarTheme = new NavbarTheme(null, resourceProvider.getColor(R.color.defaultNavbarBackgroundColor), resourceProvider.getColor(R.color.defaultNavmenuTextColor), resourceProvider.getColor(R.color.defaultNavbarSecondaryColor));
            TabBarTheme tabBarTheme = new TabBarTheme(resourceProvider.getColor(R.color.defaultTabBarBackgroundColor), resourceProvider.getColor(R.color.defaultTabBarTopBorderColor), resourceProvider.getColor(R.color.defaultTabBarSelectedItemColor), resourceProvider.getColor(R.color.defaultTabBarUnselectedItemColor), resourceProvider.getColor(R.color.defaultTabBarBadgeBackgroundColor), resourceProvider.getColor(R.color.defaultTabBarBadgeTextColor));
            app.theme.Theme navMenuTheme = app.theme.Theme.Companion.defaults(resourceProvider);
            ListStyle listStyle = ListStyle.Companion.defaults(resourceProvider, 16);
            theme = new Theme(bodyBackground, 16, navbarTheme, tabBarTheme, navMenuTheme, new ListTheme(listStyle.padding, listStyle.textColor, listStyle.subtitleColor, listStyle.backgroundColor, listStyle.selectedBackgroundColor, listStyle.dividerColor, listStyle.sectionHeaderTextColor, listStyle.sectionHeaderBackgroundColor, listStyle.textSize, listStyle.subtitleTextSize, listStyle.sectionHeaderPadding, listStyle.iconPadding), new BrowserControlsTheme(resourceProvider.getColor(R.color.defaultInternalBrowserControlBackButtonColor), resourceProvider.getColor(R.color.defaultInternalBrowserControlForwardButtonColor), resourceProvider.getColor(R.color.defaultInternalBrowserControlExternalButtonColor), resourceProvider.getColor(R.color.defaultInternalBrowserControlRefreshButtonColor), resourceProvider.getColor(R.color.defaultNavbarBackgroundColor), null));
        }
        String navbarImage = JsonUtils.getString("navbarImage", responseNode);
        JsonNode navigationGroupLinksNode = responseNode.get("navigationGroupLinks");
        // A missing "navigationGroupLinks" node makes this check throw. Its entries are mapped by
        // NavigationGroupLinkMapper, and filterNotNull drops any null results.
        Intrinsics.checkNotNullExpressionValue(navigationGroupLinksNode, "get(...)");
        // siteHomeHasNavigationBar defaults to false when missing. showTestTargetIndicator is true
        // only when the field reads as Boolean.TRUE, so a missing field and false both give false.
        Boolean siteHomeHasNavigationBar = JsonUtils.getBoolean("siteHomeHasNavigationBar", responseNode);
        return new SiteContent(theme, navbarImage, CollectionsKt.filterNotNull((Iterable) JsonUtils.mapList(navigationGroupLinksNode, NavigationGroupLinkMapper.INSTANCE)), siteHomeHasNavigationBar != null ? siteHomeHasNavigationBar.booleanValue() : false, Intrinsics.areEqual(JsonUtils.getBoolean("showTestTargetIndicator", responseNode), Boolean.TRUE));
    }
}
