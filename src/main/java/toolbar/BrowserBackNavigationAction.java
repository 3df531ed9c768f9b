package toolbar;

import kotlin.jvm.functions.Function0;

/**
 * Navigation action shown as a back arrow that goes back in the browser.
 */
public final class BrowserBackNavigationAction extends NavigationAction {
    /**
     * Shares the back icon with BackNavigationAction; only its content description differs.
     */
    public BrowserBackNavigationAction(Function0 onNavigate) {
        super(onNavigate);
    }
}
