/*
 * Registers a FusedLocationProvider with its fused client for updates, at most once until a stop
 * clears the flag.
 */
package location;

import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;

public final class StartServiceFunction extends FunctionReference implements Function0 {
  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    FusedLocationProvider provider = (FusedLocationProvider) this.receiver;
    // compareAndSet(false, true) lets only the first caller register. The client and the request
    // are built on that first use, and callbacks then run on the main looper.
    if (provider.started.compareAndSet(false, true)) {
      ((FusedLocationProviderClient) provider.clientLazy.getValue()).requestLocationUpdates((LocationRequest) provider.requestLazy.getValue(), provider, Looper.getMainLooper());
    }
    return Unit.INSTANCE;
  }

  public StartServiceFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
    super(arity, receiver, owner, name, signature, flags);
  }
}
