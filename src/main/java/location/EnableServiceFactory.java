/*
 * Supplies a LocationManagerLocationProvider to BestServiceLocationProvider on demand. It builds
 * the chain from the inside out: a getActivity reference on the owner's lifecycle monitor feeds a
 * LocationServiceEnabler, and that enabler's enableLocationService reference is handed, with the
 * monitor, to the new provider.
 */
package location;

import app.activity.ActivityLifecycleMonitor;
import app.activity.LocationServiceEnabler;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EnableServiceFactory extends Lambda implements Function0 {
  public final BestServiceLocationProvider owner;

  public EnableServiceFactory(BestServiceLocationProvider bestServiceLocationProvider) {
    super(0);
    this.owner = bestServiceLocationProvider;
  }

  /**
   * Builds a new LocationManagerLocationProvider on every call. Arities match the references: 3 for
   * enableLocationService (manager, string, continuation) and 1 for getActivity (continuation).
   */
  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    // Reads the owner's monitor and activityResult at call time, so it uses whatever they hold
    // when invoked.
    return new LocationManagerLocationProvider(owner.activityLifecycleMonitor, new EnableLocationFunction(3, new LocationServiceEnabler(owner.activityResult, new GetActivityFunction(1, owner.activityLifecycleMonitor, ActivityLifecycleMonitor.class, "getActivity", "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)), LocationServiceEnabler.class, "enableLocationService", "enableLocationService(Landroid/location/LocationManager;Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0));
  }
}
