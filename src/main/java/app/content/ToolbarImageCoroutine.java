package app.content;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$toolbarImage$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarImageCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Integer I$0;
    public List L$0;

    @Override
    public final Object invoke(Object obj, Object obj2, Object completion) {
        Integer num = (Integer) obj;
        List list = (List) obj2;
        // A fresh instance is made per call, so overlapping calls never share I$0 or L$0.
        ToolbarImageCoroutine toolbarImageCoroutine = new ToolbarImageCoroutine(3, (Continuation) completion);
        toolbarImageCoroutine.I$0 = num;
        toolbarImageCoroutine.L$0 = list;
        return toolbarImageCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Integer num = this.I$0;
        List list = this.L$0;
        // A null index throws here before the lookup. The list is not checked.
        Intrinsics.checkNotNull(num);
        return CollectionsKt.getOrNull(list, num);
    }

    public ToolbarImageCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }
}
