/*
 * Holds the callbacks used to show content and report events, plus the dialog that is currently
 * open. The constructor starts a coroutine that follows the locate-site response flow and receives
 * this instance. The coroutine is launched in GlobalScope, so it is tied to no lifecycle.
 */
package location;

import app.content.ContentRequest;
import app.dependencies.ActivityProvider;
import app.dependencies.ContentShowAdapter;
import events.AppEvent;
import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class SiteLocator {
  /**
   * Set to null by DialogDismissClearer when the dialog is dismissed.
   */
  public AlertDialog dialog;
  public final Function1<Continuation<? super AppCompatActivity>, Object> activityProvider;
  public final Function1<ContentRequest, Unit> showContent;
  public final Function1<AppEvent, Unit> onEvent;

  public SiteLocator(Flow locateSiteApiResponse, ActivityProvider activityProvider, ContentShowAdapter contentShowAdapter, Function1<? super AppEvent, Unit> onEvent) {
    Intrinsics.checkNotNullParameter(locateSiteApiResponse, "locateSiteApiResponse");
    this.activityProvider = activityProvider;
    this.showContent = contentShowAdapter;
    this.onEvent = (Function1<AppEvent, Unit>) onEvent;
    BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocateSiteUpdateCoroutine(locateSiteApiResponse, this, null));
  }
}
