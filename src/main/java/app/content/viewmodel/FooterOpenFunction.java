package app.content.viewmodel;

/** NavigationMenuViewModel::openLink bound to one view model, for the menu's footer. */
public final class FooterOpenFunction extends SearchOpenFunction {

    public FooterOpenFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
