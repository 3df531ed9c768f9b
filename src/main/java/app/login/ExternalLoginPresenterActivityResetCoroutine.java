package app.login;

import app.activity.ActivityResult;

import w9.p_2;

/**
 * Runs for each activity result that passes ActivityResultFilterFlow. It clears loginInProgress so
 * external login requests stop being ignored.
 */
@q9.e_2(c = "samplevendor.kurogo.content.requesthandler.kgourl.login.ExternalLoginContentPresenter$3", f = "ExternalLoginContentPresenter.kt", l = {}, m = "invokeSuspend")
public final class ExternalLoginPresenterActivityResetCoroutine extends q9.h_2 implements p_2 {
    public final ExternalLoginContentPresenter presenter;

        @Override
        public final Object invokeSuspend(Object result) {
            p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
            l9.j_2.b(result);
            presenter.loginInProgress = false;
            return l9.n_2.a;
        }

        @Override
        public final o9.d_2<l9.n_2> create(Object value, o9.d_2<?> completion) {
            return (o9.d_2<l9.n_2>) (o9.d_2) new ExternalLoginPresenterActivityResetCoroutine(presenter, (o9.d_2) completion);
        }

        @Override
        public final Object j(Object value, Object completion) {
            // Each result gets a new instance; the ActivityResult itself is discarded.
            return ((ExternalLoginPresenterActivityResetCoroutine) create((ActivityResult) value, (o9.d_2) completion)).invokeSuspend(l9.n_2.a);
        }
    
    public ExternalLoginPresenterActivityResetCoroutine(ExternalLoginContentPresenter presenter, o9.d_2<? super ExternalLoginPresenterActivityResetCoroutine> completion) {
        super(2, (o9.d_2) completion);
        this.presenter = presenter;
    }
}
