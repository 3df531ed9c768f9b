/*
 * Clears the locator's dialog reference when that dialog is dismissed, so the locator no longer
 * holds a closed dialog.
 */
package location;

import android.content.DialogInterface;

public final class DialogDismissClearer implements DialogInterface.OnDismissListener {
  public final SiteLocator owner;

  public DialogDismissClearer(SiteLocator siteLocator) {
    this.owner = siteLocator;
  }

  @Override // android.content.DialogInterface.OnDismissListener
  public final void onDismiss(DialogInterface dialogInterface) {
    this.owner.dialog = null;
  }
}
