/*
 * Unregisters a FusedLocationProvider from its fused client, but only if it was started.
 */
package location;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;

import com.google.android.gms.location.FusedLocationProviderClient;

public final class StopServiceFunction extends FunctionReference implements Function0 {
  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    FusedLocationProvider provider = (FusedLocationProvider) this.receiver;
    // compareAndSet(true, false) lets only one stop act, and none before a start. Because the
    // start already built the client, getValue returns the existing one.
    if (provider.started.compareAndSet(true, false)) {
      ((FusedLocationProviderClient) provider.clientLazy.getValue()).removeLocationUpdates(provider);
    }
    return Unit.INSTANCE;
  }

  public StopServiceFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
    super(arity, receiver, owner, name, signature, flags);
  }
}
