package databinding;

import android.widget.ImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A browser control bar bound to the content view model's button states: back, forward, refresh
 * and open outside the app. No screen of this app inflates one; the page's own bar is
 * app.databinding.InternalBrowserControlViewModelBinding.
 */
public final class BrowserControlBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageButton backButton;
    public final ImageButton forwardButton;
    public final ImageButton refreshButton;
    public final ImageButton externalButton;

    public BrowserControlBinding(ConstraintLayout root, ImageButton backButton, ImageButton forwardButton,
            ImageButton refreshButton, ImageButton externalButton) {
        this.root = root;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.refreshButton = refreshButton;
        this.externalButton = externalButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
