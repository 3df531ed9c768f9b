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

/**
 * Coroutine body that locks phones to portrait. Tablets keep whatever orientation was requested
 * elsewhere; a null activity is ignored.
 */
@DebugMetadata(c = "welbemex.kurogo.activity.ActivityOrientationLocker$1", f = "ActivityOrientationLocker.kt", l = {}, m = "invokeSuspend")
public final class OrientationLockCoroutine extends SuspendLambda implements Function2<AppCompatActivity, Continuation<? super Unit>, Object> {
    public Object value;

    public OrientationLockCoroutine(int arity, Continuation $completion) {
        super(arity, $completion);
    }

    @Override
    public Continuation<Unit> create(Object _value, Continuation<?> $completion) {
        // Arity 2 matches Function2. Each call gets a fresh instance holding its own activity in
        // value.
        OrientationLockCoroutine create = new OrientationLockCoroutine(2, $completion);
        create.value = _value;
        return (Continuation<Unit>) (Continuation) create;
    }

    @Override
    public Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failure delivered as the resumption value is rethrown before any work.
        ResultKt.throwOnFailure($result);
        AppCompatActivity act = (AppCompatActivity) this.value;

        if (act != null) {
            // only phones are locked to portrait
            if (!act.getResources().getBoolean(BoolResources.is_tablet)) {
                try {
                    act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } catch (IllegalStateException e) {
                    Timber.Forest.e("Unable to lock orientation, message: " + e.getMessage());
                }
            }
        }

        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(AppCompatActivity act, Continuation<? super Unit> continuation) {
        // The body has no suspension point, so the call runs to completion and returns Unit.
        return ((OrientationLockCoroutine) (Object) create(act, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
