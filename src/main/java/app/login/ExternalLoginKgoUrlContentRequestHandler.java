package app.login;

import android.content.Context;

import app.content.ContentRequest;
import app.contentresult.ContentIgnoreReason;
import app.contentresult.ContentRequestResult;
import app.kgourl.KgoUrl;
import app.loginurl.LoginUrls;
import app.requesthandler.ContentRequestHandler;

import com.welbemex.beacon.altbeacon.HashCombiner;

import ea.p_2;

/**
 * Takes kgo-scheme URLs that carry _kgologin_action and that LoginUrls does not classify as
 * internal. It starts ExternalLoginCoroutine on the presenter's coroutine scope.
 */
public final class ExternalLoginKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final ExternalLoginContentPresenter presenter;
    public final Context context;
    public final ka.f_2<Integer> topNavigationBarThemeBackgroundColor;

    static {
        p_2.t0(23, "ExternalLoginKgoUrlContentRequestHandler");
    }

    public ExternalLoginKgoUrlContentRequestHandler(ExternalLoginContentPresenter externalLoginContentPresenter, Context context, ka.f_2<Integer> topNavigationBarThemeBackgroundColor) {
        super();
        x9.l_2.e(externalLoginContentPresenter, "externalLoginContentPresenter");
        x9.l_2.e(context, "context");
        x9.l_2.e(topNavigationBarThemeBackgroundColor, "topNavigationBarThemeBackgroundColor");
        this.presenter = externalLoginContentPresenter;
        this.context = context;
        this.topNavigationBarThemeBackgroundColor = topNavigationBarThemeBackgroundColor;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        x9.l_2.e(contentRequest, "contentRequest");
        KgoUrl kgoUrl = contentRequest.kgoUrl;
        boolean result;
        // The isInternalLogin test is the negation of the one in
        // InternalLoginKgoUrlContentRequestHandler, so a login-action URL matches at most one of
        // the two handlers.
        if (kgoUrl.isKgoScheme() && kgoUrl.hasQueryParameter("_kgologin_action") && !LoginUrls.isInternalLogin(kgoUrl)) {
            result = true;
        } else {
            result = false;
        }

        se.a_2.a_5.a(HashCombiner.concat("canHandleContentRequest: ", result));
        return result;
    }

    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        ExternalLoginContentPresenter presenter = this.presenter;
        KgoUrl loginKgoUrl = contentRequest.kgoUrl;
        Context context = this.context;
        ka.f_2<Integer> backgroundColor = this.topNavigationBarThemeBackgroundColor;
        // Checking and setting loginInProgress under the presenter's lock keeps two concurrent
        // requests from both starting a login.
        synchronized (presenter) {
            x9.l_2.e(loginKgoUrl, "loginKgoUrl");
            x9.l_2.e(context, "context");
            x9.l_2.e(backgroundColor, "topNavigationBarThemeBackgroundColor");
            // Only one external login may run at a time.
            if (presenter.loginInProgress) {
                // The request is dropped, not queued; the caller gets Ignored with the
                // LoginInProgress reason.
                return new ContentRequestResult.Ignored(contentRequest, ContentIgnoreReason.LoginInProgress.INSTANCE);
            }
            presenter.loginInProgress = true;
            // The login is launched only after the flag is set. Handled is returned without
            // waiting for the login to finish.
            ha.f_2.c(presenter.coroutineScope, null, null, new ExternalLoginCoroutine(presenter, loginKgoUrl, context, backgroundColor, null), 3);
        }
        return ContentRequestResult.Handled.INSTANCE;
    }
}
