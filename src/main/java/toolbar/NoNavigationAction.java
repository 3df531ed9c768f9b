package toolbar;

import kotlin.jvm.functions.Function0;

/**
 * Navigation action that shows no navigation button.
 */
public final class NoNavigationAction extends NavigationAction {
    /**
     * Pages without a button should use NONE; the toolbar binder checks for that instance.
     */
    public NoNavigationAction(Function0 onNavigate) {
        super(onNavigate);
    }

    /**
     * Shared instance for pages without a navigation button.
     */
    public static final NoNavigationAction NONE = new NoNavigationAction(UnitSupplier.INSTANCE);
}
