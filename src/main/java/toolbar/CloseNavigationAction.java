package toolbar;

/**
 * Navigation action shown as a close button.
 */
public final class CloseNavigationAction extends NavigationAction {
    /**
     * The toolbar binder gives this type the close icon and the "close" content description.
     */
    public CloseNavigationAction(w9.a_2 onNavigate) {
        super(onNavigate);
    }
}
