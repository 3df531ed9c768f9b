/*
 * Holds the suspended state of requestResolution across its suspension points, and resumes that
 * call when an awaited result arrives.
 */
package location;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.CompletableDeferred;

@DebugMetadata(c = "welbemex.kurogo.location.PlayServicesLocationProvider", f = "PlayServicesLocationProvider.kt", l = {135, 144, 149}, m = "requestResolution")
public final class ResolutionContinuation extends ContinuationImpl {
  // What the last awaited call resumed with; this may be a failure, which takeResult rethrows.
  public Object result;
  public int state;
  public PlayServicesLocationProvider provider;
  public CompletableDeferred continuation;
  // Saved across suspensions, along with the two deferreds.
  public Object exception;
  public CompletableDeferred settingsContinuation;
  public final PlayServicesLocationProvider owner;

  public ResolutionContinuation(PlayServicesLocationProvider playServicesLocationProvider, Continuation continuation) {
    super(continuation);
    this.owner = playServicesLocationProvider;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit is set on state before the call is re-entered with this frame and with null in
    // the first argument's place.
    this.state |= Integer.MIN_VALUE;
    return PlayServicesLocationProvider.requestResolution(this.owner, null, this);
  }

  /**
   * The value this continuation was resumed with; a failure is thrown here.
   */
  public Object takeResult() {
    kotlin.ResultKt.throwOnFailure(this.result);
    return this.result;
  }
}
