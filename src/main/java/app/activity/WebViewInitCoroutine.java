/*
 * Reacts to activity lifecycle events by pausing or resuming WebView timers. create stores each
 * event in value. The body then launches a WebViewCreationCoroutine on the main dispatcher in
 * GlobalScope, passing ResumeTimersAction for a resumed activity or PauseTimersAction for a paused
 * one. Using GlobalScope keeps this work independent of any activity's lifetime.
 */
package app.activity;

import android.app.Activity;

import kotlinx.coroutines.GlobalScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import webview.WebViewPauseResume;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "welbemex.kurogo.activity.ActivityWebViewPauseResume$init$1", f = "ActivityWebViewPauseResume.kt", l = {}, m = "invokeSuspend")
public final class WebViewInitCoroutine extends SuspendLambda implements Function2<ActivityEvents.Event, Continuation<? super Unit>, Object> {
    public Object value;
    public final WebViewPauseResume owner;

    public WebViewInitCoroutine(WebViewPauseResume owner, Continuation<? super WebViewInitCoroutine> $completion) {
        super(2, (Continuation) $completion);
        this.owner = owner;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> $completion) {
        WebViewInitCoroutine coroutine = new WebViewInitCoroutine(this.owner, (Continuation) $completion);
        // Each event gets its own instance, so the value read in invokeSuspend is always the event
        // that this call was made for.
        coroutine.value = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public Object invoke(ActivityEvents.Event event, Continuation<? super Unit> continuation) {
        return ((WebViewInitCoroutine) (Object) create(event, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        ActivityEvents.Event event = (ActivityEvents.Event) this.value;
        GlobalScope globalScope = GlobalScope.INSTANCE;
        WebViewPauseResume owner = this.owner;
        // Only Resumed and Paused events trigger work; any other event falls through and just
        // returns Unit.
        if (event instanceof ActivityEvents.Event.Resumed) {
            Activity activity = event.getActivity();
            owner.getClass();
            // launch on the main dispatcher only schedules the work, so the timers change after
            // this body has returned, not inside it.
            BuildersKt.launch(globalScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new WebViewCreationCoroutine(ResumeTimersAction.INSTANCE, owner, activity, null));
        } else if (event instanceof ActivityEvents.Event.Paused) {
            Activity activity = event.getActivity();
            owner.getClass();
            BuildersKt.launch(globalScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new WebViewCreationCoroutine(PauseTimersAction.INSTANCE, owner, activity, null));
        }
        return Unit.INSTANCE;
    }
}
