/*
 * Holds the loginInProgress flag that lets only one external login run at a time, and clears that
 * flag from two background collectors. The constructor subscribes, in coroutineScope, to non-null
 * values of loginApiResponse and to non-null activity results passed through
 * ActivityResultFilterFlow. Each value that arrives sets loginInProgress back to false.
 * ExternalLoginKgoUrlContentRequestHandler sets the flag to true while holding a lock on this
 * object, and it uses coroutineScope to launch the login itself.
 */
package app.login;

import kotlinx.coroutines.CoroutineScope;

import app.activity.ActivityLifecycleMonitor;
import app.kgourl.KgoUrl;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

import app.dependencies.KgoUrlSupplier;
import app.dependencies.LoginResultCallback;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowKt;

public final class ExternalLoginContentPresenter {
    public final ActivityLifecycleMonitor activityLifecycleMonitor;
    public final CoroutineScope coroutineScope;
    public final Function1<Continuation<? super Unit>, Object> loginResultCallback;
    public final Function0<KgoUrl> loginReferrerUrl;
    public boolean loginInProgress;

    public ExternalLoginContentPresenter(CoroutineScope coroutineScope, ActivityLifecycleMonitor activityLifecycleMonitor, KgoUrlSupplier loginReferrerUrl, StateFlow loginApiResponse, MutableSharedFlow activityResult, LoginResultCallback loginResultCallback) {
        super();
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(activityLifecycleMonitor, "activityLifecycleMonitor");
        Intrinsics.checkNotNullParameter(loginApiResponse, "loginApiResponse");
        Intrinsics.checkNotNullParameter(activityResult, "activityResult");
        this.coroutineScope = coroutineScope;
        this.activityLifecycleMonitor = activityLifecycleMonitor;
        this.loginReferrerUrl = loginReferrerUrl;
        this.loginResultCallback = loginResultCallback;
        // A login API response or an activity result ends the login in progress.
        Flow loginResponses = FlowKt.filterNotNull(loginApiResponse);
        ExternalLoginPresenterResetCoroutine resetOnLoginResponse = new ExternalLoginPresenterResetCoroutine(this, null);
        FlowKt.launchIn(FlowKt.onEach(loginResponses, resetOnLoginResponse), coroutineScope);
        Flow activityResults = FlowKt.filterNotNull(activityResult);
        ActivityResultFilterFlow filteredActivityResults = new ActivityResultFilterFlow(activityResults);
        ExternalLoginPresenterActivityResetCoroutine resetOnActivityResult = new ExternalLoginPresenterActivityResetCoroutine(this, null);
        // Both collectors run as long as coroutineScope is active; cancelling the scope stops the
        // resets.
        FlowKt.launchIn(FlowKt.onEach(filteredActivityResults, resetOnActivityResult), coroutineScope);
    }
}
