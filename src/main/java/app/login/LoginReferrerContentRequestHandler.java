/*
 * Entry point for login-related content requests. It owns the referrer repository and delegates
 * both canHandle and handle to a composite of login handlers built by
 * LoginContentRequestHandlerFactory. The composite is created lazily on first use. This object is
 * passed into it, so the inner handlers read the login referrer URL from loginReferrerRepository
 * when they run, not when they are built.
 */
package app.login;

import android.content.Context;

import app.content.ContentRequest;
import app.contentresult.ContentRequestResult;
import app.login.LoginReferrerRepository;
import app.loginparams.LoginParamsHandler;
import app.loginrequest.LoginRequestFunction;
import app.requesthandler.ContentRequestHandler;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

public final class LoginReferrerContentRequestHandler implements ContentRequestHandler {
    public final LoginReferrerRepository loginReferrerRepository;
    public final Lazy lazyHandler;

    public LoginReferrerContentRequestHandler(Context context, CoroutineScope coroutineScope, Function0 createWebContentHttpUrlSchemeContentRequestHandler, LoginParamsHandler loginParamsHandler, ExternalLoginContentPresenter externalLoginResultReceiver, LoginRequestFunction loginCallbackFunction, Flow topNavigationBarThemeBackgroundColor, LoginReferrerRepository loginReferrerRepository) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(createWebContentHttpUrlSchemeContentRequestHandler, "createWebContentHttpUrlSchemeContentRequestHandler");
        Intrinsics.checkNotNullParameter(loginParamsHandler, "loginParamsHandler");
        Intrinsics.checkNotNullParameter(topNavigationBarThemeBackgroundColor, "topNavigationBarThemeBackgroundColor");
        Intrinsics.checkNotNullParameter(loginReferrerRepository, "loginReferrerRepository");
        this.loginReferrerRepository = loginReferrerRepository;
        // The factory receives this before construction finishes, but the lazy does not call the
        // factory until first use, which comes after loginReferrerRepository has been assigned
        // above.
        this.lazyHandler = LazyKt.lazy(new LoginContentRequestHandlerFactory(loginParamsHandler, this, context, coroutineScope, loginCallbackFunction, createWebContentHttpUrlSchemeContentRequestHandler, externalLoginResultReceiver, topNavigationBarThemeBackgroundColor));
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        // Non-kgo URLs are rejected without building the composite, since && short-circuits before
        // getValue is called.
        return contentRequest.kgoUrl.isKgoScheme() && ((ContentRequestHandler) this.lazyHandler.getValue()).canHandle(contentRequest);
    }

    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        this.loginReferrerRepository.getLoginReferrerUrl();
        // The request is passed through as given, and the composite's result is returned
        // unchanged.
        return ((ContentRequestHandler) this.lazyHandler.getValue()).handle(contentRequest);
    }
}
