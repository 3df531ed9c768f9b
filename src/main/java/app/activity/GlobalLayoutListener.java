/*
 * Turns each global layout pass of a view into a new LayoutChangeCoroutine, launched in the
 * producer scope that owns this listener.
 */
package app.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * Listener on layout changes of the view it is attached to.
 *
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ProducerScope scope;
    public final View view;

    public GlobalLayoutListener(ProducerScope scope, View view) {
        this.scope = scope;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // A new coroutine starts on every call, so frequent layouts start many of them, all
        // children of the scope and cancelled with it.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViewEvents.LayoutChangeCoroutine(this.scope, this.view, null));
    }
}
