/*
 * Suspend lambda that locks an activity to portrait unless the is_tablet boolean resource is true.
 * invoke builds a fresh copy holding the activity as value and runs that copy's body at once. The
 * body has no suspension point, so it always finishes with Unit.
 */
package app.activity;

import android.content.pm.ActivityInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import res.BoolResources;
import androidx.appcompat.app.AppCompatActivity;
import timber.log.Timber;

@DebugMetadata(c = "welbemex.kurogo.activity.ActivityOrientationLocker$1", f = "ActivityOrientationLocker.kt", l = {}, m = "invokeSuspend")
public final class OrientationLockCoroutine extends SuspendLambda implements Function2<AppCompatActivity, Continuation<? super Unit>, Object> {
    public Object value;

    public OrientationLockCoroutine(int arity, Continuation $completion) {
        super(arity, $completion);
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> $completion) {
        OrientationLockCoroutine coroutine = new OrientationLockCoroutine(2, $completion);
        // The argument is stored in value so that invokeSuspend can read the activity after
        // create.
        coroutine.value = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure($result);
        AppCompatActivity activity = (AppCompatActivity) this.value;

        // A null activity leaves the orientation untouched.
        if (activity != null) {
            // only phones are locked to portrait
            if (!activity.getResources().getBoolean(BoolResources.is_tablet)) {
                // If the request fails with an IllegalStateException, the error is logged and the
                // activity keeps its current orientation instead of crashing.
                try {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } catch (IllegalStateException e) {
                    Timber.Forest.e("Unable to lock orientation, message: " + e.getMessage());
                }
            }
        }

        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(AppCompatActivity activity, Continuation<? super Unit> continuation) {
        // Each call works on a new instance from create, so separate invocations never share
        // value.
        return ((OrientationLockCoroutine) (Object) create(activity, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
