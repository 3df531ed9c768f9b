/*
 * Holder that pairs the coroutine scope for content requests with an ActivityAwaiter, kept as a
 * suspending function that yields an Activity.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import screen.ActivityAwaiter;
import android.app.Activity;

public final class ContentRequestQueue {
    public final CoroutineScope scope;
    public final Function1<Continuation<? super Activity>, Object> handler;

    public ContentRequestQueue(CoroutineScope coroutineScope, ActivityAwaiter handler) {
        // Only the scope is checked; a null handler is stored as it is.
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.scope = coroutineScope;
        this.handler = handler;
    }

}
