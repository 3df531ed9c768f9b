/*
 * Function reference bound to a ContentPipelineManager. It finds the screen's custom view
 * container in the Activity currently tracked, or returns null when no Activity is present.
 */
package app.content;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import android.view.ViewGroup;

import app.R;
import android.app.Activity;

public final class ScreenCustomViewProvider extends FunctionReferenceImpl implements Function0 {

    @Override
    public final Object invoke() {
        ContentPipelineManager contentPipelineManager = (ContentPipelineManager) this.receiver;
        // Reads the current value of the activity state, so the lookup uses whichever Activity is
        // active when the call is made.
        Activity activity = contentPipelineManager.activityLifecycleMonitor.getActivityState().getValue();
        if (activity != null) {
            // findViewById returns null if the layout lacks this id, so callers must handle null
            // in both cases.
            return (ViewGroup) activity.findViewById(R.id.screen_view_model_custom_view);
        }
        return null;
    }

    public ScreenCustomViewProvider(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
