package app.activity;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Listener on layout changes of the view it is attached to.
 *
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ja.r_2 scope;
    public final View view;

    public GlobalLayoutListener(ja.r_2 jobScope, View view) {
        this.scope = jobScope;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes can be frequent, and each one launches a new coroutine in the scope.
        ha.f_2.c(this.scope, null, null, new ViewEvents.LayoutChangeCoroutine(this.scope, this.view, null), 3);
    }
}
