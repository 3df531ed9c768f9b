package location;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableDeferred;

public final class LocationSettingsCallback implements OnCompleteListener<LocationSettingsResponse> {
  public final PlayServicesLocationProvider owner;
  public final CompletableDeferred continuation;

  public LocationSettingsCallback(PlayServicesLocationProvider playServicesLocationProvider, CompletableDeferred cancellableContinuation) {
    this.owner = playServicesLocationProvider;
    this.continuation = cancellableContinuation;
  }

  /**
   * clientDeferred is cleared on both outcomes before the continuation gets the result, so no path
   * leaves it set.
   */
  @Override // com.google.android.gms.tasks.OnCompleteListener
  public final void onComplete(Task task) {
    PlayServicesLocationProvider this$0 = this.owner;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    CompletableDeferred $it = this.continuation;
    Intrinsics.checkNotNullParameter($it, "$it");
    Intrinsics.checkNotNullParameter(task, "locationSettingsResponseTask");
    if (!task.isSuccessful()) {
      this$0.clientDeferred = null;
      Exception exception = task.getException();
      // A failed task is expected to carry an exception; a null one throws here and the
      // continuation gets nothing.
      Intrinsics.checkNotNull(exception);
      $it.completeExceptionally(exception);
      return;
    }
    this$0.clientDeferred = null;
    $it.complete(Unit.INSTANCE);
  }
}
