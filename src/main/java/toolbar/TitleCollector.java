/*
 * Sets the toolbar title to each string it receives. invoke casts the value to String, builds a
 * fresh instance via create that holds it in title, and runs invokeSuspend at once; nothing
 * suspends, so the title is set within the same call.
 */
package toolbar;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import databinding.ToolbarBinding;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$3", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class TitleCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the title for one run; it is typed Object and cast to String when used.
    public Object title;

    public final ToolbarBinding $binding;

    public TitleCollector(ToolbarBinding binding, Continuation<? super TitleCollector> completion) {
        super(2, (Continuation) completion);
        this.$binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A fresh instance per value keeps titles from successive emissions apart, while the
        // binding is shared.
        TitleCollector titleCollector = new TitleCollector(this.$binding, (Continuation) completion);
        titleCollector.title = value;
        return (Continuation<Unit>) (Continuation) titleCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        this.$binding.toolbar.setTitle((String) this.title);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((TitleCollector) (Object) create((String) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
