package toolbar;

/**
 * Navigation action that shows no navigation button.
 */
public final class NoNavigationAction extends NavigationAction {
    /**
     * Pages without a button should use NONE; the toolbar binder checks for that instance.
     */
    public NoNavigationAction(w9.a_2 onNavigate) {
        super(onNavigate);
    }

    /**
     * Shared instance for pages without a navigation button.
     */
    public static final NoNavigationAction NONE = new NoNavigationAction(UnitSupplier.INSTANCE);
}
