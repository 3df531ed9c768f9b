/*
 * Copies each page index received from a flow into the selected index of the manager's tabbed
 * content view model. create unboxes the Number into the int field index. invokeSuspend writes it
 * without any range check.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.Multi2$init$3", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class PageIndexCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int index;
    public final ContentPipelineManager this$0;

    public PageIndexCoroutine(ContentPipelineManager contentPipelineManager, Continuation<? super PageIndexCoroutine> completion) {
        super(2, (Continuation) completion);
        this.this$0 = contentPipelineManager;
    }

    @Override
    public final Continuation<Unit> create(Object index, Continuation<?> completion) {
        PageIndexCoroutine pageIndexCoroutine = new PageIndexCoroutine(this.this$0, (Continuation) completion);
        // intValue narrows any Number. A Long beyond int range is truncated rather than rejected.
        pageIndexCoroutine.index = ((Number) index).intValue();
        return (Continuation<Unit>) (Continuation) pageIndexCoroutine;
    }

    @Override
    public final Object invoke(Object index, Object completion) {
        int intValue = ((Number) index).intValue();
        return ((PageIndexCoroutine) (Object) create(Integer.valueOf(intValue), (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        int index = this.index;
        // No bounds check: an index past the last tab is stored as given, for example 7 with three
        // tabs.
        this.this$0.tabbedContentViewModel.selectedIndex.setValue(index);
        return Unit.INSTANCE;
    }
}
