package app.content.viewmodel;

import app.kgourl.KgoUrl;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * NavigationMenuViewModel::openLink bound to one view model, for the menu's search (and, as FooterOpenFunction, its footer). The
 * arguments after the receiver name the bound method (arity 1, openLink(KgoUrl)).
 */
public class SearchOpenFunction implements Function1<KgoUrl, Unit> {
    public final NavigationMenuViewModel receiver;

    public SearchOpenFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = (NavigationMenuViewModel) receiver;
    }

    @Override
    public final Unit invoke(KgoUrl url) {
        this.receiver.openLink(url);
        return Unit.INSTANCE;
    }
}
