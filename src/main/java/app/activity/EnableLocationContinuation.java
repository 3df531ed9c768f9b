/*
 * Carries the state that requestEnableLocationServiceInSettings keeps between suspensions for one
 * owner requester. invokeSuspend stores the value it is resumed with and then re-enters that
 * function, passing this same object.
 */
package app.activity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation state of the suspending request to enable location services in settings.
 *
 */
@DebugMetadata(c = "welbemex.kurogo.activity.EnableLocationServiceRequester", f = "EnableLocationServiceRequester.kt", l = {74, 85}, m = "requestEnableLocationServiceInSettings")
public final class EnableLocationContinuation extends ContinuationImpl {
    public EnableLocationServiceRequester requester;
    public Object result;
    public int label;
    public final EnableLocationServiceRequester owner;

    public EnableLocationContinuation(EnableLocationServiceRequester owner, Continuation<? super EnableLocationContinuation> completion) {
        super((Continuation) completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit of label is set here; its lower bits stay as the function last stored
        // them.
        this.label |= Integer.MIN_VALUE;
        return EnableLocationServiceRequester.requestEnableLocationServiceInSettings(this.owner, this);
    }
}
