/*
 * Responds to each ContentSnapshot by putting its selected index into the initializer's tab view
 * model. It does not write the index itself. Instead it launches a ToolbarIndexEmitter on
 * Dispatchers.Main in the initializer's scope, so the write always happens on the main dispatcher,
 * wherever snapshots arrive from.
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
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$7", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ContentInitializerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The snapshot given to create, held as Object and cast back to ContentSnapshot in
    // invokeSuspend.
    public Object state;
    public final ContentInitializer initializer;

    public ContentInitializerCoroutine(ContentInitializer contentInitializer, Continuation<? super ContentInitializerCoroutine> completion) {
        super(2, (Continuation) completion);
        this.initializer = contentInitializer;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ContentInitializerCoroutine contentInitializerCoroutine = new ContentInitializerCoroutine(this.initializer, (Continuation) completion);
        contentInitializerCoroutine.state = value;
        return (Continuation<Unit>) (Continuation) contentInitializerCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ContentInitializerCoroutine) (Object) create((ContentSnapshot) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The index is copied out now. The launched coroutine therefore writes this snapshot's
        // index even if later snapshots arrive before it runs.
        int selectedIndex = ((ContentSnapshot) this.state).selectedIndex;
        CoroutineScope scope = this.initializer.coroutineScope;
        // launch returns at once and CoroutineStart.DEFAULT only schedules the work. The index
        // write may therefore land after this handler has returned.
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ToolbarIndexEmitter(this.initializer, selectedIndex, null));
        return Unit.INSTANCE;
    }
}
