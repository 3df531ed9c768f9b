package screen;

import android.app.Activity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** A suspending supplier of the activity in front (a Kotlin `suspend () -> Activity`). */
public interface ActivityAwaiter extends Function1<Continuation<? super Activity>, Object> {
}
