/*
 * Starts an external login for kgo-scheme URLs that carry a _kgologin_action query parameter and
 * are not internal logins. handle accepts at most one such login at a time. While holding a lock
 * on the shared ExternalLoginContentPresenter, it checks and sets loginInProgress, then launches
 * ExternalLoginCoroutine in the presenter's scope with the URL, the context and the navigation bar
 * colour flow. The flag stays set until the presenter receives a login API response or an activity
 * result.
 */
package app.login;

import android.content.Context;

import app.content.ContentRequest;
import app.contentresult.ContentIgnoreReason;
import app.contentresult.ContentRequestResult;
import app.kgourl.KgoUrl;
import app.loginurl.LoginUrls;
import app.requesthandler.ContentRequestHandler;

import com.welbemex.beacon.altbeacon.HashCombiner;

import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ExternalLoginKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final ExternalLoginContentPresenter presenter;
    public final Context context;
    public final Flow<Integer> topNavigationBarThemeBackgroundColor;

    static {
        StringsKt.take("ExternalLoginKgoUrlContentRequestHandler", 23);
    }

    public ExternalLoginKgoUrlContentRequestHandler(ExternalLoginContentPresenter externalLoginContentPresenter, Context context, Flow<Integer> topNavigationBarThemeBackgroundColor) {
        super();
        Intrinsics.checkNotNullParameter(externalLoginContentPresenter, "externalLoginContentPresenter");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(topNavigationBarThemeBackgroundColor, "topNavigationBarThemeBackgroundColor");
        this.presenter = externalLoginContentPresenter;
        this.context = context;
        this.topNavigationBarThemeBackgroundColor = topNavigationBarThemeBackgroundColor;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        KgoUrl kgoUrl = contentRequest.kgoUrl;
        boolean result;
        // This isInternalLogin test is the exact negation of the one in
        // InternalLoginKgoUrlContentRequestHandler, so at most one of the two handlers accepts any
        // given URL that has _kgologin_action.
        if (kgoUrl.isKgoScheme() && kgoUrl.hasQueryParameter("_kgologin_action") && !LoginUrls.isInternalLogin(kgoUrl)) {
            result = true;
        } else {
            result = false;
        }

        Timber.Forest.d(HashCombiner.concat("canHandleContentRequest: ", result));
        return result;
    }

    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        KgoUrl loginKgoUrl = contentRequest.kgoUrl;
        synchronized (presenter) {
            Intrinsics.checkNotNullParameter(loginKgoUrl, "loginKgoUrl");
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(topNavigationBarThemeBackgroundColor, "topNavigationBarThemeBackgroundColor");
            // Only one external login may run at a time.
            if (presenter.loginInProgress) {
                return new ContentRequestResult.Ignored(contentRequest, ContentIgnoreReason.LoginInProgress.INSTANCE);
            }
            // The flag is set before the launch and inside the lock. A second request that arrives
            // while the coroutine is starting therefore sees true and is ignored with
            // LoginInProgress.
            presenter.loginInProgress = true;
            BuildersKt.launch(presenter.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExternalLoginCoroutine(presenter, loginKgoUrl, context, topNavigationBarThemeBackgroundColor, null));
        }
        // Returned as soon as the coroutine is launched; the login itself finishes later and
        // asynchronously.
        return ContentRequestResult.Handled.INSTANCE;
    }
}
