/*
 * Bound reference to LocationServiceEnabler.enableLocationService, usable as a three-argument
 * function.
 */
package location;

import android.location.LocationManager;

import app.activity.LocationServiceEnabler;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReference;

public final class EnableLocationFunction extends FunctionReference implements Function3 {
  @Override // kotlin.jvm.functions.Function3
  public final Object invoke(Object manager, Object provider, Object continuation) {
    // The untyped arguments are cast in order to manager, provider name and continuation, and a
    // wrong type throws ClassCastException. The receiver is the enabler the reference was built
    // with, and its result is returned as is.
    LocationManager locationManager = (LocationManager) manager;
    String providerName = (String) provider;
    Continuation completion = (Continuation) continuation;
    return ((LocationServiceEnabler) this.receiver).enableLocationService(locationManager, providerName, completion);
  }

  public EnableLocationFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
    super(arity, receiver, owner, name, signature, flags);
  }
}
