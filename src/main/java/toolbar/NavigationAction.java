package toolbar;

/**
 * Provides the correct label and navigational action behavior when a user presses the top leftmost button.
 */
public abstract class NavigationAction {
    /**
     * Run when the button is pressed; the toolbar's icon and label come from the concrete
     * subclass.
     */
    public final w9.a_2<l9.n_2> onNavigate;

    public NavigationAction(w9.a_2 onNavigate) {
        this.onNavigate = onNavigate;
    }
}
