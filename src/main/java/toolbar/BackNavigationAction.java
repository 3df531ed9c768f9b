package toolbar;

import kotlin.jvm.functions.Function0;

/**
 * Navigation action shown as a back arrow that closes the drawer.
 */
public final class BackNavigationAction extends NavigationAction {
    /**
     * Uses the same back icon as browser back, but with the close-drawer content description.
     */
    public BackNavigationAction(Function0 onNavigate) {
        super(onNavigate);
    }
}
