package location;

import app.content.ContentRequest;
import app.dependencies.ActivityProvider;
import app.dependencies.ContentShowAdapter;
import app.sitecontent.SiteContent;
import ka.x0_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SiteLocator {
  /**
   * Cleared by DialogDismissClearer when the dialog is dismissed.
   */
  public androidx.appcompat.app.d_2 dialog;
  public final Function1<Continuation<? super i.f_2>, Object> siteFlow;
  public final Function1<ContentRequest, Unit> onSiteFound;
  public final Function1<SiteContent, Unit> onError;

  public SiteLocator(x0_2 locateSiteApiResponse, ActivityProvider activityProvider, ContentShowAdapter contentShowAdapter, Function1<? super SiteContent, Unit> function1) {
    ha.g1_2 scope = ha.g1_2.d;
    Intrinsics.checkNotNullParameter(locateSiteApiResponse, "locateSiteApiResponse");
    this.siteFlow = activityProvider;
    this.onSiteFound = (Function1<ContentRequest, Unit>) contentShowAdapter;
    this.onError = (Function1<SiteContent, Unit>) function1;
    // All fields are assigned before the coroutine is launched with this, so it never sees them
    // unset, even though the constructor has not yet returned.
    ha.f_2.c(scope, null, null, new LocateSiteUpdateCoroutine(locateSiteApiResponse, this, null), 3);
  }
}
