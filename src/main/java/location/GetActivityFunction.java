package location;

import app.activity.ActivityLifecycleMonitor;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

public final class GetActivityFunction extends FunctionReference implements Function1 {
  /**
   * The single argument is the continuation; anything else throws ClassCastException.
   */
  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object p0) {
    return ((ActivityLifecycleMonitor) this.receiver).getActivity((Continuation) p0);
  }

  public GetActivityFunction(int arity, Object obj, Class cls, String str, String str2, int flags) {
    super(arity, obj, cls, str, str2, flags);
  }
}
