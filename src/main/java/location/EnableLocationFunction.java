package location;

import android.location.LocationManager;

import app.activity.LocationServiceEnabler;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReference;

public final class EnableLocationFunction extends FunctionReference implements Function3 {
  /**
   * The receiver and all three arguments are cast, so a wrong type throws ClassCastException
   * before enableLocationService runs.
   */
  @Override // kotlin.jvm.functions.Function3
  public final Object invoke(Object p0, Object p1, Object p2) {
    LocationManager p02 = (LocationManager) p0;
    String p12 = (String) p1;
    Continuation p22 = (Continuation) p2;
    return ((LocationServiceEnabler) this.receiver).enableLocationService(p02, p12, p22);
  }

  public EnableLocationFunction(int arity, Object obj, Class cls, String str, String str2, int flags) {
    super(arity, obj, cls, str, str2, flags);
  }
}
