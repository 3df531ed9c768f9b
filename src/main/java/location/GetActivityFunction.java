/*
 * Bound reference to ActivityLifecycleMonitor.getActivity, callable as a one-argument function
 * whose only argument is the continuation.
 */
package location;

import app.activity.ActivityLifecycleMonitor;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

public final class GetActivityFunction extends FunctionReference implements Function1 {
  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object continuation) {
    // The single untyped argument must be a Continuation; the monitor's result is returned
    // unchanged.
    return ((ActivityLifecycleMonitor) this.receiver).getActivity((Continuation) continuation);
  }

  public GetActivityFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
    super(arity, receiver, owner, name, signature, flags);
  }
}
