package location;

import permissions.PermissionRequester;

public final class BooleanResultCallback implements PermissionRequester.PermissionResultListener {
  public final ForegroundPermissionProvider owner;
  public final ha.r_2<Boolean> continuation;

  public BooleanResultCallback(ForegroundPermissionProvider foregroundPermissionProvider, ha.s_2 cancellableContinuation) {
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
    this.continuation.G(Boolean.FALSE);
  }

  @Override
  public void onGranted() {
    this.owner.pendingPermissionResult = null;
    this.continuation.G(Boolean.TRUE);
  }
}
