package app.login;

import ha.f0_2;
import ha.g1_2;

import app.activity.ActivityLifecycleMonitor;
import app.kgourl.KgoUrl;

import ka.a1_2;
import ka.l0_2;
import ka.m0_2;
import ka.x0_2;

import app.dependencies.KgoUrlSupplier;
import app.dependencies.LoginResultCallback;

/**
 * Owns the loginInProgress flag. ExternalLoginKgoUrlContentRequestHandler sets it while holding
 * this presenter's lock, and the two reset coroutines clear it.
 */
public final class ExternalLoginContentPresenter {
    public final ActivityLifecycleMonitor activityLifecycleMonitor;
    public final f0_2 coroutineScope;
    public final w9.l_2<o9.d_2<? super l9.n_2>, Object> loginResultCallback;
    public final w9.a_2<KgoUrl> loginResultSink;
    /**
     * True from the start of an external login until a login API response or a filtered activity
     * result arrives. While it is true, further external login requests are ignored.
     */
    public boolean loginInProgress;

    public ExternalLoginContentPresenter(g1_2 coroutineScope, ActivityLifecycleMonitor activityLifecycleMonitor, KgoUrlSupplier loginResultSink, x0_2 loginApiResponse, a1_2 activityResult, LoginResultCallback loginResultCallback) {
        super();
        x9.l_2.e(coroutineScope, "coroutineScope");
        x9.l_2.e(activityLifecycleMonitor, "activityLifecycleMonitor");
        x9.l_2.e(loginApiResponse, "loginApiResponse");
        x9.l_2.e(activityResult, "activityResult");
        this.coroutineScope = coroutineScope;
        this.activityLifecycleMonitor = activityLifecycleMonitor;
        this.loginResultSink = loginResultSink;
        this.loginResultCallback = loginResultCallback;
        // A login API response or an activity result ends the login in progress.
        l0_2 loginResponses = new l0_2(loginApiResponse);
        ExternalLoginPresenterResetCoroutine resetOnLoginResponse = new ExternalLoginPresenterResetCoroutine(this, null);
        dd.f_2.A(new m0_2(loginResponses, resetOnLoginResponse), coroutineScope);
        l0_2 activityResults = new l0_2(activityResult);
        // Only activity results are filtered; every login API response resets the flag.
        ActivityResultFilterFlow filteredActivityResults = new ActivityResultFilterFlow(activityResults);
        ExternalLoginPresenterActivityResetCoroutine resetOnActivityResult = new ExternalLoginPresenterActivityResetCoroutine(this, null);
        dd.f_2.A(new m0_2(filteredActivityResults, resetOnActivityResult), coroutineScope);
    }
}
