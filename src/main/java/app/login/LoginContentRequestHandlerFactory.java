package app.login;

import android.content.Context;

import app.logindata.LoginResult;
import app.loginparams.LoginParamsHandler;
import app.loginrequest.LoginRequestFunction;
import app.requesthandler.CompositeContentRequestHandler;
import app.requesthandler.ContentRequestHandler;

import ha.f0_2;

import java.util.List;

import w9.r_2;

/**
 * Builds the composite of the four login handlers that initializes the lazyHandler$delegate of
 * LoginReferrerContentRequestHandler. Each call to b creates new handler instances.
 */
public final class LoginContentRequestHandlerFactory extends x9.m_2 implements w9.a_2 {
    public final LoginParamsHandler loginParamsHandler;
    public final LoginReferrerContentRequestHandler referrerHandler;
    public final Context context;
    public final f0_2 coroutineScope;
    public final r_2<String, w9.l_2<? super String, l9.n_2>, w9.l_2<? super String, l9.n_2>, o9.d_2<? super LoginResult>, Object> loginCallbackFunction;
    public final w9.a_2<ContentRequestHandler> handlerSupplier;
    public final ExternalLoginContentPresenter externalLoginContentPresenter;
    public final ka.f_2<Integer> topNavigationBarThemeBackgroundColor;

    public LoginContentRequestHandlerFactory(LoginParamsHandler loginParamsHandler, LoginReferrerContentRequestHandler referrerHandler, Context context, f0_2 coroutineScope, LoginRequestFunction loginCallbackFunction, w9.a_2 handlerSupplier, ExternalLoginContentPresenter externalLoginContentPresenter, ka.f_2 topNavigationBarThemeBackgroundColor) {
        super(0);
        this.loginParamsHandler = loginParamsHandler;
        this.referrerHandler = referrerHandler;
        this.context = context;
        this.coroutineScope = coroutineScope;
        this.loginCallbackFunction = (r_2<String, w9.l_2<? super String, l9.n_2>, w9.l_2<? super String, l9.n_2>, o9.d_2<? super LoginResult>, Object>) (r_2) loginCallbackFunction;
        this.handlerSupplier = handlerSupplier;
        this.externalLoginContentPresenter = externalLoginContentPresenter;
        this.topNavigationBarThemeBackgroundColor = topNavigationBarThemeBackgroundColor;
    }

    @Override
    public final Object b() {
        // Both referrer properties are bound to referrerHandler, so handlers read the referrer URL
        // when needed rather than capturing it now. The internal and external handlers split on
        // isInternalLogin, so their relative order does not decide which one takes a login-action
        // URL.
        ContentRequestHandler[] handlers = new ContentRequestHandler[]{
                new AppPackageSchemeLoginKgoUrlContentRequestHandler(this.loginParamsHandler, new LoginReferrerUrlProperty(this.referrerHandler, LoginReferrerContentRequestHandler.class, "loginReferrerUrl", "getLoginReferrerUrl()Lsamplevendor/kurogo/kgourl/KgoUrl;", 0)),
                new LoginRequestKgoUrlContentRequestHandler(this.context, this.coroutineScope, this.loginParamsHandler, this.loginCallbackFunction),
                new InternalLoginKgoUrlContentRequestHandler(this.handlerSupplier, new LoginReferrerUrlLazyProperty(this.referrerHandler, LoginReferrerContentRequestHandler.class, "loginReferrerUrl", "getLoginReferrerUrl()Lsamplevendor/kurogo/kgourl/KgoUrl;", 0)),
                new ExternalLoginKgoUrlContentRequestHandler(this.externalLoginContentPresenter, this.context, this.topNavigationBarThemeBackgroundColor)};
        List requestHandlerList = a.a_2.o(handlers);
        // The handlers keep the order of the array above.
        return new CompositeContentRequestHandler(requestHandlerList);
    }
}
