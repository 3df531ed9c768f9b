/*
 * Suspend lambda that the presenter attaches with onEach to the flow of non-null login API
 * responses. Every LoginApiResponse it receives sets the presenter's loginInProgress back to
 * false, which lets the next external login request through. Each emission gets a new instance
 * from create, and invokeSuspend completes without suspending.
 */
package app.login;

import app.sitecontent.LoginApiResponse;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@DebugMetadata(c = "samplevendor.kurogo.content.requesthandler.kgourl.login.ExternalLoginContentPresenter$1", f = "ExternalLoginContentPresenter.kt", l = {}, m = "invokeSuspend")
public final class ExternalLoginPresenterResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

        @Override
        public final Object invokeSuspend(Object result) {
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failed result is rethrown here, before the flag is touched.
            ResultKt.throwOnFailure(result);
            presenter.loginInProgress = false;
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new ExternalLoginPresenterResetCoroutine(presenter, (Continuation) completion);
        }

        @Override
        public final Object invoke(Object value, Object completion) {
            // The response's contents are not read; the cast to LoginApiResponse is the only use
            // made of the value.
            return ((ExternalLoginPresenterResetCoroutine) (Object) create((LoginApiResponse) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }
    
    public ExternalLoginPresenterResetCoroutine(ExternalLoginContentPresenter presenter, Continuation<? super ExternalLoginPresenterResetCoroutine> completion) {
        super(2, (Continuation) completion);
        this.presenter = presenter;
    }

    public final ExternalLoginContentPresenter presenter;
}
