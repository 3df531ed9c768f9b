/*
 * Material transient bottom bar that shows a content view supplied by the caller. A nested
 * callback animates that view by vertical scale as the bar enters and leaves.
 */
package app.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.ContentViewCallback;

public final class ContentSnackbar extends BaseTransientBottomBar<ContentSnackbar> {

    public static final int DEFAULT_MODE = 0;

    public ContentSnackbar(Context context, ViewGroup parent, View content, ContentViewCallback contentViewCallback) {
        super(context, parent, content, contentViewCallback);
    }

    /**
     * Bound to one view; the bar calls animateContentIn when it shows and animateContentOut when
     * it hides.
     */
    public static final class ContentSnackbarCallback implements ContentViewCallback {

        public final View view;

        public ContentSnackbarCallback(View view) {
            this.view = view;
        }


        @Override
        public void animateContentIn(int delay, int duration) {
            // Collapses the view first so the scale-up to 1 starts from flat; without this, a view
            // already at scale 1 would show no motion.
            this.view.setScaleY(0.0F);
            // A ViewPropertyAnimator starts on its own, so the start delay set right after still
            // takes effect before the animation begins.
            ViewPropertyAnimator animator = this.view.animate().scaleY(1.0F).setDuration(duration);
            animator.setStartDelay(delay);
        }


        @Override
        public void animateContentOut(int delay, int duration) {
            // Resets to full height so the shrink to 0 always starts from the full size.
            this.view.setScaleY(1.0F);
            ViewPropertyAnimator animator = this.view.animate().scaleY(0.0F).setDuration(duration);
            animator.setStartDelay(0);
        }
    }
}
