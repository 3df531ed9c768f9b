package app.login;

import android.content.Context;

import app.content.ContentRequest;
import app.contentresult.ContentRequestResult;
import app.logindata.LoginReferrerRepository;
import app.loginparams.LoginParamsHandler;
import app.loginrequest.LoginRequestFunction;
import app.requesthandler.ContentRequestHandler;

import ha.f0_2;

/**
 * Entry point for login URLs. It accepts kgo-scheme requests that the inner login composite also
 * accepts, and forwards handling to that composite.
 */
public final class LoginReferrerContentRequestHandler implements ContentRequestHandler {
    public final LoginReferrerRepository loginReferrerRepository;
    public final l9.k_2 lazyHandler$delegate;

    public LoginReferrerContentRequestHandler(Context context, f0_2 coroutineScope, w9.a_2 createWebContentHttpUrlSchemeContentRequestHandler, LoginParamsHandler loginParamsHandler, ExternalLoginContentPresenter externalLoginResultReceiver, LoginRequestFunction loginCallbackFunction, ka.f_2 topNavigationBarThemeBackgroundColor, LoginReferrerRepository loginReferrerRepository) {
        super();
        x9.l_2.e(context, "context");
        x9.l_2.e(coroutineScope, "coroutineScope");
        x9.l_2.e(createWebContentHttpUrlSchemeContentRequestHandler, "createWebContentHttpUrlSchemeContentRequestHandler");
        x9.l_2.e(loginParamsHandler, "loginParamsHandler");
        x9.l_2.e(topNavigationBarThemeBackgroundColor, "topNavigationBarThemeBackgroundColor");
        x9.l_2.e(loginReferrerRepository, "loginReferrerRepository");
        this.loginReferrerRepository = loginReferrerRepository;
        // Passes itself so the inner handlers can reach loginReferrerRepository through the
        // referrer property objects.
        this.lazyHandler$delegate = l9.e_2.b(new LoginContentRequestHandlerFactory(loginParamsHandler, this, context, coroutineScope, loginCallbackFunction, createWebContentHttpUrlSchemeContentRequestHandler, externalLoginResultReceiver, topNavigationBarThemeBackgroundColor));
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        x9.l_2.e(contentRequest, "contentRequest");
        // The scheme test runs first, so the inner composite is never consulted for non-kgo URLs.
        return contentRequest.kgoUrl.isKgoScheme() && ((ContentRequestHandler) this.lazyHandler$delegate.getValue()).canHandle(contentRequest);
    }

    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        // The returned referrer URL is discarded; the inner handlers fetch it again themselves.
        this.loginReferrerRepository.getLoginReferrerUrl();
        return ((ContentRequestHandler) this.lazyHandler$delegate.getValue()).handle(contentRequest);
    }
}
