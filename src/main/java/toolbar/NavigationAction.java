package toolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Provides the correct label and navigational action behavior when a user presses the top leftmost button.
 */
public abstract class NavigationAction {
    /**
     * Run when the button is pressed; the toolbar's icon and label come from the concrete
     * subclass.
     */
    public final Function0<Unit> onNavigate;

    public NavigationAction(Function0 onNavigate) {
        this.onNavigate = onNavigate;
    }
}
