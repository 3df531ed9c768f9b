package app.content.viewmodel;

import app.link.UrlLink;
import app.link.UrlLinks;

/**
 * Turns the menu link's URL into a UrlLink on demand. The result is null when the link has no URL.
 */
public final class MenuLinkContentLazy extends x9.m_2 implements w9.a_2 {
    public final NavigationMenuLinkViewModel viewModel;

    public MenuLinkContentLazy(NavigationMenuLinkViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public final Object b() {
        String str = this.viewModel.menuLink.linkUrl;
        UrlLink displayer;
        if (str != null) {
            UrlLinks.Companion.getClass();
            displayer = UrlLinks.fromUrl(str);
        } else {
            displayer = null;
        }
        return displayer;
    }
}
