package location;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocationClientFactory extends Lambda implements Function0 {
  public final PlayServicesLocationProvider2 provider;

  public LocationClientFactory(PlayServicesLocationProvider2 playServicesLocationProvider2) {
    super(0);
    this.provider = playServicesLocationProvider2;
  }

  /**
   * Built from the application context, never an activity, and only once, since clientLazy caches
   * the result.
   */
  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    Context appContext = this.provider.appContext;
    int apiVersion = p5.g_2.a;
    z4.a_2.c_2.c_3 options = z4.a_2.c_2.a;
    z4.d_2.a_2 settings = z4.d_2.a_2.b;
    z4.a_2 api = m5.g_2.i;
    return new m5.g_2(appContext, api, options, settings);
  }
}
