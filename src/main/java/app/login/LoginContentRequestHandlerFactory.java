/*
 * Zero-argument lambda that assembles the login request handlers into one
 * CompositeContentRequestHandler, in this order: app-package-scheme login, login request, internal
 * login, external login. The constructor only stores the dependencies passed by
 * LoginReferrerContentRequestHandler, and invoke, which that handler runs through LazyKt.lazy,
 * does all the construction. Both referrer properties are bound to that handler, so each reads its
 * loginReferrerRepository every time it is called.
 */
package app.login;

import android.content.Context;

import app.logindata.LoginResult;
import app.loginparams.LoginParamsHandler;
import app.loginrequest.LoginRequestFunction;
import app.requesthandler.CompositeContentRequestHandler;
import app.requesthandler.ContentRequestHandler;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;
import kotlin.collections.CollectionsKt;

/**
 * Builds the composite of the four login handlers that initializes the lazyHandler of
 * LoginReferrerContentRequestHandler. Each call to invoke creates new handler instances.
 */
public final class LoginContentRequestHandlerFactory extends Lambda implements Function0 {
    public final LoginParamsHandler loginParamsHandler;
    /**
     * Receiver of both referrer property references. It must be the
     * LoginReferrerContentRequestHandler that owns the referrer repository, because the properties
     * cast their receiver to that type.
     */
    public final LoginReferrerContentRequestHandler referrerHandler;
    public final Context context;
    public final CoroutineScope coroutineScope;
    public final Function4<String, Function1<? super String, Unit>, Function1<? super String, Unit>, Continuation<? super LoginResult>, Object> loginCallbackFunction;
    /**
     * Factory for the web content handler that InternalLoginKgoUrlContentRequestHandler wraps
     * lazily; it is passed through here without being called.
     */
    public final Function0<ContentRequestHandler> handlerSupplier;
    public final ExternalLoginContentPresenter externalLoginContentPresenter;
    public final Flow<Integer> topNavigationBarThemeBackgroundColor;

    public LoginContentRequestHandlerFactory(LoginParamsHandler loginParamsHandler, LoginReferrerContentRequestHandler referrerHandler, Context context, CoroutineScope coroutineScope, LoginRequestFunction loginCallbackFunction, Function0 handlerSupplier, ExternalLoginContentPresenter externalLoginContentPresenter, Flow topNavigationBarThemeBackgroundColor) {
        super(0);
        this.loginParamsHandler = loginParamsHandler;
        this.referrerHandler = referrerHandler;
        this.context = context;
        this.coroutineScope = coroutineScope;
        this.loginCallbackFunction = (Function4<String, Function1<? super String, Unit>, Function1<? super String, Unit>, Continuation<? super LoginResult>, Object>) (Function4) loginCallbackFunction;
        this.handlerSupplier = handlerSupplier;
        this.externalLoginContentPresenter = externalLoginContentPresenter;
        this.topNavigationBarThemeBackgroundColor = topNavigationBarThemeBackgroundColor;
    }

    @Override
    public final Object invoke() {
        // LoginReferrerUrlProperty and LoginReferrerUrlLazyProperty have identical get bodies; the
        // first feeds the app-package handler and the second feeds the internal-login handler.
        ContentRequestHandler[] handlers = new ContentRequestHandler[]{
                new AppPackageSchemeLoginKgoUrlContentRequestHandler(this.loginParamsHandler, new LoginReferrerUrlProperty(this.referrerHandler, LoginReferrerContentRequestHandler.class, "loginReferrerUrl", "getLoginReferrerUrl()Lsamplevendor/kurogo/kgourl/KgoUrl;", 0)),
                new LoginRequestKgoUrlContentRequestHandler(this.context, this.coroutineScope, this.loginParamsHandler, this.loginCallbackFunction),
                new InternalLoginKgoUrlContentRequestHandler(this.handlerSupplier, new LoginReferrerUrlLazyProperty(this.referrerHandler, LoginReferrerContentRequestHandler.class, "loginReferrerUrl", "getLoginReferrerUrl()Lsamplevendor/kurogo/kgourl/KgoUrl;", 0)),
                new ExternalLoginKgoUrlContentRequestHandler(this.externalLoginContentPresenter, this.context, this.topNavigationBarThemeBackgroundColor)};
        // listOf keeps array order, so the composite receives the handlers in the order written
        // above.
        List requestHandlerList = CollectionsKt.listOf(handlers);
        return new CompositeContentRequestHandler(requestHandlerList);
    }
}
