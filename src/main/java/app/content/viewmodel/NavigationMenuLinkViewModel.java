/*
 * Presents one menu link row. It copies the link's title, subtitle and icon description, keeps the
 * theme and the selection callback, and lazily resolves the link URL into content on first use.
 * getIconUrl recomputes the icon URL through UrlLinks on every call.
 */
package app.content.viewmodel;

import app.link.Link;
import app.link.UrlLink;
import app.link.UrlLinks;
import app.sitecontent.MenuLink;
import androidx.lifecycle.ViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.theme.Theme;

public final class NavigationMenuLinkViewModel extends ViewModel {
    
    /**
     * Built by MenuLinkContentLazy; it yields a UrlLink or null and is read by the click
     * coroutine.
     */
    public final Lazy contentLazy;
    public final String iconDescription;
    public final MenuLink menuLink;
    public final Function1<Link, Unit> onSelected;
    public final Theme theme;
    public final String title;
    public final String subtitle;

    public NavigationMenuLinkViewModel(final MenuLink menuLink, final Theme theme, final MenuLinkSelectionHandler onSelected) {
        super();
        Intrinsics.checkNotNullParameter(menuLink, "menuLink");
        Intrinsics.checkNotNullParameter(theme, "theme");
        this.menuLink = menuLink;
        this.theme = theme;
        // onSelected is not null-checked; the click coroutine calls it only when content is
        // non-null.
        this.onSelected = onSelected;
        this.contentLazy = LazyKt.lazy(new MenuLinkContentLazy(this));
        this.iconDescription = menuLink.iconImageDescription;
        this.title = menuLink.title;
        this.subtitle = menuLink.subtitle;
    }

    public final String getIconUrl() {
        final String iconUrl = this.menuLink.iconUrl;
        // Returns null both when the menu link has no icon URL and when UrlLinks.fromUrl yields
        // null.
        if (iconUrl != null) {
            UrlLinks.Companion.getClass();
            final UrlLink link = UrlLinks.fromUrl(iconUrl);
            if (link != null) {
                return link.getUrl();
            }
        }
        return null;
    }
}
