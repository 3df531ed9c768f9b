/*
 * Suspend lambda that the presenter attaches with onEach to the filtered activity-result flow; for
 * each ActivityResult emitted, it clears the presenter's loginInProgress flag. invoke builds a
 * fresh instance through create for every value and runs invokeSuspend at once. The body never
 * suspends and returns Unit.
 */
package app.login;

import app.activity.ActivityResult;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@DebugMetadata(c = "samplevendor.kurogo.content.requesthandler.kgourl.login.ExternalLoginContentPresenter$3", f = "ExternalLoginContentPresenter.kt", l = {}, m = "invokeSuspend")
public final class ExternalLoginPresenterActivityResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExternalLoginContentPresenter presenter;

        @Override
        public final Object invokeSuspend(Object result) {
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows if the resumed result is a failure, so the flag is cleared only on a normal
            // resumption.
            ResultKt.throwOnFailure(result);
            presenter.loginInProgress = false;
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new ExternalLoginPresenterActivityResetCoroutine(presenter, (Continuation) completion);
        }

        @Override
        public final Object invoke(Object value, Object completion) {
            // The value is cast to ActivityResult but otherwise ignored; only its arrival matters.
            return ((ExternalLoginPresenterActivityResetCoroutine) (Object) create((ActivityResult) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }
    
    public ExternalLoginPresenterActivityResetCoroutine(ExternalLoginContentPresenter presenter, Continuation<? super ExternalLoginPresenterActivityResetCoroutine> completion) {
        super(2, (Continuation) completion);
        this.presenter = presenter;
    }
}
