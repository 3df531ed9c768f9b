package app.content.viewmodel;

import app.link.Link;
import kotlin.Unit;

/**
 * NavigationMenuViewModel::openLink bound to one view model, for a menu link row: it opens the
 * row's link. The arguments after the receiver name the bound method (arity 1, openLink(KgoUrl)).
 */
public final class MenuLinkOpenFunction implements MenuLinkSelectionHandler {
    public final NavigationMenuViewModel receiver;

    public MenuLinkOpenFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = (NavigationMenuViewModel) receiver;
    }

    @Override
    public final Unit invoke(Link link) {
        this.receiver.openLink(link.getKgoUrl());
        return Unit.INSTANCE;
    }
}
