/*
 * Holds the suspended state of requestEnableLocationService across its suspension points, and
 * resumes that call when an awaited result arrives.
 */
package location;

import com.google.android.gms.location.LocationRequest;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.location.PlayServicesLocationProvider", f = "PlayServicesLocationProvider.kt", l = {103, 124}, m = "requestEnableLocationService")
public final class EnableLocationContinuation extends ContinuationImpl {
  // What the last awaited call resumed with; this may be a failure, which takeResult rethrows.
  public Object result;
  public int state;
  // Saved across a suspension, together with request.
  public PlayServicesLocationProvider provider;
  public LocationRequest request;
  public final PlayServicesLocationProvider owner;

  public EnableLocationContinuation(PlayServicesLocationProvider playServicesLocationProvider, Continuation continuation) {
    super(continuation);
    this.owner = playServicesLocationProvider;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit is set on state before the call is re-entered with this frame and with null in
    // the request's place.
    this.state |= Integer.MIN_VALUE;
    return PlayServicesLocationProvider.requestEnableLocationService(this.owner, null, this);
  }

  /**
   * The value this continuation was resumed with; a failure is thrown here.
   */
  public Object takeResult() {
    kotlin.ResultKt.throwOnFailure(this.result);
    return this.result;
  }
}
