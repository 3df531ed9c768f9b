package app.dependencies;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * A suspending getter of the activity in front, in its compiled form: invoked with a continuation,
 * it returns the activity or COROUTINE_SUSPENDED.
 */
public interface ActivityProvider extends Function1<Continuation<? super AppCompatActivity>, Object> {
}
