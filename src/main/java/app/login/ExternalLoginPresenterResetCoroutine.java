package app.login;

import app.sitecontent.LoginApiResponse;

import w9.p_2;

/**
 * Runs for each login API response that ExternalLoginContentPresenter collects. It clears
 * loginInProgress so the external login handler accepts requests again.
 */
@q9.e_2(c = "samplevendor.kurogo.content.requesthandler.kgourl.login.ExternalLoginContentPresenter$1", f = "ExternalLoginContentPresenter.kt", l = {}, m = "invokeSuspend")
public final class ExternalLoginPresenterResetCoroutine extends q9.h_2 implements p_2 {

        @Override
        public final Object invokeSuspend(Object result) {
            p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
            l9.j_2.b(result);
            presenter.loginInProgress = false;
            return l9.n_2.a;
        }

        @Override
        public final o9.d_2<l9.n_2> create(Object value, o9.d_2<?> completion) {
            return (o9.d_2<l9.n_2>) (o9.d_2) new ExternalLoginPresenterResetCoroutine(presenter, (o9.d_2) completion);
        }

        @Override
        public final Object j(Object value, Object completion) {
            // The value is cast only to build a fresh instance; the response itself is never read.
            return ((ExternalLoginPresenterResetCoroutine) create((LoginApiResponse) value, (o9.d_2) completion)).invokeSuspend(l9.n_2.a);
        }
    
    public ExternalLoginPresenterResetCoroutine(ExternalLoginContentPresenter presenter, o9.d_2<? super ExternalLoginPresenterResetCoroutine> completion) {
        super(2, (o9.d_2) completion);
        this.presenter = presenter;
    }

    public final ExternalLoginContentPresenter presenter;
}
