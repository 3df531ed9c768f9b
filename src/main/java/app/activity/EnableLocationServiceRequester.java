/*
 * Shows the enable-location dialog on the activity that getActivity yields, then suspends until a
 * button completes a shared CompletableDeferred. Progress across suspensions lives in an
 * EnableLocationContinuation, whose label records the step to resume at and whose requester field
 * carries the instance.
 */
package app.activity;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.GlobalScope;

/**
 * Asks the user to turn the location service on: a dialog whose confirm button opens the system
 * location settings and waits until the user comes back, and whose cancel button gives up.
 */
public class EnableLocationServiceRequester {
    public final Flow<ActivityResult> activityResult;
    public final Function1<Continuation<? super Activity>, Object> getActivity;
    /**
     * The dialog being shown, kept so the button listeners can reach it; the confirm action sets
     * it back to null.
     */
    public AlertDialog dialog;

    public EnableLocationServiceRequester(Flow<ActivityResult> activityResult, Function1<? super Continuation<? super Activity>, ?> getActivity) {
        this.activityResult = activityResult;
        this.getActivity = (Function1<Continuation<? super Activity>, Object>) getActivity;
    }

    /**
     * Compiled form of a suspend function with two suspension points: getting the activity, then
     * waiting for the dialog's answer. Returns Unit once the user has answered.
     */
    public static Object requestEnableLocationServiceInSettings(EnableLocationServiceRequester requester, Continuation<? super Unit> completion) {
        EnableLocationContinuation continuation;
        // A continuation of this type with the top bit of label set is being resumed into this
        // call, so the bit is cleared and its saved state reused. Any other completion gets a
        // fresh state object that wraps it.
        if (completion instanceof EnableLocationContinuation && (((EnableLocationContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            continuation = (EnableLocationContinuation) completion;
            continuation.label -= Integer.MIN_VALUE;
        } else {
            continuation = new EnableLocationContinuation(requester, (Continuation) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = continuation.result;
        // Label 0 starts, 1 resumes with the activity, and 2 resumes after the answer. A step that
        // returns without suspending falls straight into the next case.
        switch (continuation.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                continuation.requester = requester;
                continuation.label = 1;
                result = requester.getActivity.invoke(continuation);
                if (result == suspended) {
                    return suspended;
                }
                // fall through
            case 1: {
                ResultKt.throwOnFailure(result);
                requester = continuation.requester;
                Activity activity = (Activity) result;
                // Both buttons get the same deferred, so whichever the user taps ends the wait.
                // setCancelable(false) keeps back presses and outside taps from closing the dialog
                // without completing it.
                CompletableDeferred<Unit> answer = CompletableDeferredKt.CompletableDeferred(null);
                requester.dialog = new AlertDialog.Builder(activity)
                        .setMessage(R.string.location_service_disabled_message)
                        .setPositiveButton(R.string.location_service_settings_action, new DialogClickListener(GlobalScope.INSTANCE, requester, 0, answer))
                        .setNegativeButton(R.string.location_service_cancel_action, new MultiActionClickListener(0, requester, answer))
                        .setCancelable(false)
                        .show();
                continuation.label = 2;
                result = answer.await(continuation);
                if (result == suspended) {
                    return suspended;
                }
            }
                // fall through
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                // Any other label means this state was resumed without ever being started.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
