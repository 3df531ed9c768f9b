/*
 * Suspending block with two parameters that ignores its inputs and completes at once with Unit,
 * emitting nothing; it serves as the body of a placeholder liveData.
 */
package app.content;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CurrentWebContentLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public CurrentWebContentLambda(int arity, Continuation completion) {
        super(arity, completion);

    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Builds a fresh instance for each run, so no state carries over between invocations;
        // value is ignored.
        return new CurrentWebContentLambda(2, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resume value is a failure; otherwise it ends immediately.
        ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }


    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CurrentWebContentLambda) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }


}
