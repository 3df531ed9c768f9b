package toolbar;

import kotlin.jvm.functions.Function0;

/**
 * Navigation action shown as a close button.
 */
public final class CloseNavigationAction extends NavigationAction {
    /**
     * The toolbar binder gives this type the close icon and the "close" content description.
     */
    public CloseNavigationAction(Function0 onNavigate) {
        super(onNavigate);
    }
}
