/*
 * Supplies a new PlayServicesLocationProvider to BestServiceLocationProvider on each call, built
 * from the owner's lifecycle monitor and activity result.
 */
package location;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProviderFactory extends Lambda implements Function0 {
  public final BestServiceLocationProvider owner;

  public ProviderFactory(BestServiceLocationProvider bestServiceLocationProvider) {
    super(0);
    this.owner = bestServiceLocationProvider;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    return new PlayServicesLocationProvider(owner.activityLifecycleMonitor, owner.activityResult);
  }
}
