/*
 * Writes one fixed index into the current index of an initializer's tab view model when it is
 * launched. The constructor captures the index and create copies it unchanged, so every run writes
 * the same value. The CoroutineScope argument is ignored.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$7$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarIndexEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set once per instance and never changed afterwards.
    public final int $index;
    public final ContentInitializer initializer;

    public ToolbarIndexEmitter(ContentInitializer contentInitializer, int index, Continuation<? super ToolbarIndexEmitter> completion) {
        super(2, (Continuation) completion);
        this.initializer = contentInitializer;
        this.$index = index;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ToolbarIndexEmitter(this.initializer, this.$index, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ToolbarIndexEmitter) (Object) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // This runs on whatever dispatcher its launcher chose. ContentInitializerCoroutine
        // launches it on Dispatchers.Main.
        this.initializer.contentTabViewModel.currentIndex.setValue(new Integer(this.$index));
        return Unit.INSTANCE;
    }
}
