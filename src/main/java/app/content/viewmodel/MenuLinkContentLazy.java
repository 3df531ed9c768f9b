/*
 * Lazily turns a menu link's URL into a UrlLink for NavigationMenuLinkViewModel.contentLazy, so
 * the conversion runs once, on first access.
 */
package app.content.viewmodel;

import app.link.UrlLink;
import app.link.UrlLinks;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MenuLinkContentLazy extends Lambda implements Function0 {
    public final NavigationMenuLinkViewModel viewModel;

    public MenuLinkContentLazy(NavigationMenuLinkViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // The URL is read at first evaluation; a null URL yields null content, which the click
        // coroutine then ignores.
        String linkUrl = this.viewModel.menuLink.linkUrl;
        UrlLink displayer;
        if (linkUrl != null) {
            UrlLinks.Companion.getClass();
            displayer = UrlLinks.fromUrl(linkUrl);
        } else {
            displayer = null;
        }
        return displayer;
    }
}
