/*
 * Picks the toolbar image for the selected index. Given an index and a list of image URLs, it
 * returns the entry at that index, or null when the index is outside the list. As a three-argument
 * function it has no create step: invoke builds a fresh instance and runs invokeSuspend at once.
 */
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
    public Integer index;
    public List imageUrls;

    @Override
    public final Object invoke(Object value, Object value2, Object completion) {
        Integer index = (Integer) value;
        List imageUrls = (List) value2;
        // A fresh instance is made per call, so overlapping calls never share index or imageUrls.
        ToolbarImageCoroutine toolbarImageCoroutine = new ToolbarImageCoroutine(3, (Continuation) completion);
        toolbarImageCoroutine.index = index;
        toolbarImageCoroutine.imageUrls = imageUrls;
        return toolbarImageCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Integer index = this.index;
        List imageUrls = this.imageUrls;
        // A null index throws here instead of being treated as missing. Only an out-of-range index
        // yields null.
        Intrinsics.checkNotNull(index);
        // Example with a two-element list: index 0 gives the first URL, while index 2 and index -1
        // both give null.
        return CollectionsKt.getOrNull(imageUrls, index);
    }

    public ToolbarImageCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }
}
