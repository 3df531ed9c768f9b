package location;

import permissions.PermissionRequester;
import kotlinx.coroutines.CompletableDeferred;

public final class BooleanResultCallback implements PermissionRequester.PermissionResultListener {
  public final RequestForegroundLocationPermissionLocationProvider owner;
  public final CompletableDeferred<Boolean> continuation;

  public BooleanResultCallback(RequestForegroundLocationPermissionLocationProvider foregroundPermissionProvider, CompletableDeferred cancellableContinuation) {
    this.owner = foregroundPermissionProvider;
    this.continuation = cancellableContinuation;
  }

  /**
   * Both outcomes clear pendingPermissionResult before the continuation receives the answer, false
   * for denied and true for granted.
   */
  @Override
  public void onDenied() {
    this.owner.pendingPermissionResult = null;
    this.continuation.complete(Boolean.FALSE);
  }

  @Override
  public void onGranted() {
    this.owner.pendingPermissionResult = null;
    this.continuation.complete(Boolean.TRUE);
  }
}
