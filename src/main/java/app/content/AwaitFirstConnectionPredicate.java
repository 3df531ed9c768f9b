/*
 * Acts as a suspending predicate over connectivity states: it answers true for any state that is
 * not ConnectivityState.Waiting, which separates settled states from the waiting one. invoke
 * builds a fresh instance through create, which stores the incoming state in result. It then runs
 * invokeSuspend at once, without ever suspending.
 */
package app.content;

import app.connectivity.ConnectivityState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.ConnectivityMessageViewModel$awaitFirstConnection$2", f = "ConnectivityMessageViewModel.kt", l = {}, m = "invokeSuspend")
public final class AwaitFirstConnectionPredicate extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the state given to create. invokeSuspend reads it once.
    public Object result;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        AwaitFirstConnectionPredicate awaitFirstConnectionPredicate = new AwaitFirstConnectionPredicate(2, completion);
        awaitFirstConnectionPredicate.result = value;
        return (Continuation<Unit>) (Continuation) awaitFirstConnectionPredicate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Example: a Waiting state gives false and any other subtype gives true. A null result
        // also gives true, because instanceof is false for null.
        return Boolean.valueOf(!((ConnectivityState) this.result instanceof ConnectivityState.Waiting));
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((AwaitFirstConnectionPredicate) (Object) create((ConnectivityState) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public AwaitFirstConnectionPredicate() {
        super(0, null);
        throw null;
    }

    public AwaitFirstConnectionPredicate(int arity, Continuation completion) {
        super(arity, completion);
    }
}
