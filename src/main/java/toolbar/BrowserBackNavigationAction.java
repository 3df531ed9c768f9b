package toolbar;

/**
 * Navigation action shown as a back arrow that goes back in the browser.
 */
public final class BrowserBackNavigationAction extends NavigationAction {
    /**
     * Shares the back icon with BackNavigationAction; only its content description differs.
     */
    public BrowserBackNavigationAction(w9.a_2 onNavigate) {
        super(onNavigate);
    }
}
