package toolbar;

/**
 * Navigation action shown as a menu button that opens the drawer.
 */
public final class OpenDrawerNavigationAction extends NavigationAction {
    /**
     * Shown with the menu icon and the open-drawer content description.
     */
    public OpenDrawerNavigationAction(w9.a_2 onNavigate) {
        super(onNavigate);
    }
}
