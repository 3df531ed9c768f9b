package toolbar;

import kotlin.jvm.functions.Function0;

/**
 * Navigation action shown as a menu button that opens the drawer.
 */
public final class OpenDrawerNavigationAction extends NavigationAction {
    /**
     * Shown with the menu icon and the open-drawer content description.
     */
    public OpenDrawerNavigationAction(Function0 onNavigate) {
        super(onNavigate);
    }
}
