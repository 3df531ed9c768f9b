/*
 * Two-argument suspend lambda that completes at once with Unit, without suspending or reading its
 * argument. Its only behavior is to rethrow a failure carried in the result it is resumed with.
 */
package app.sitecontent;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.api.updated.ApiSequencer$_siteConfig$2", f = "ApiSequencer.kt", l = {}, m = "invokeSuspend")
public final class SiteConfigCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public SiteConfigCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Each create builds a new instance with arity 2, bound to the given continuation, so no
        // state carries over between runs.
        return (Continuation<Unit>) (Continuation) new SiteConfigCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to SiteContent, so an argument of another type throws
        // ClassCastException before anything runs.
        return ((SiteConfigCoroutine) (Object) create((SiteContent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure throws the stored exception when obj is a failed Result and otherwise
        // lets execution continue.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
