/*
 * Recognizes kgo-scheme content requests whose path begins with UrlConstants.PLAIN_URL_NO_TABS and
 * turns each one into a login. handle reads the current login referrer URL, builds LoginParams
 * from the request URL's parameters plus that referrer, and passes them to LoginParamsHandler. The
 * referrer is read through referrerUrlProvider on every handle call, not at construction, so it
 * reflects whatever the referrer repository holds at that moment.
 */
package app.login;

import app.kgourl.KgoUrlParameters;

import app.content.ContentRequest;
import app.contentresult.ContentRequestResult;
import app.kgourl.AbstractKgoUrl;
import app.kgourl.KgoUrl;
import app.loginparams.LoginParams;
import app.loginparams.LoginParamsHandler;
import app.requesthandler.ContentRequestHandler;
import app.url.UrlConstants;

import com.welbemex.beacon.altbeacon.HashCombiner;

import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class AppPackageSchemeLoginKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final Function0<KgoUrl> referrerUrlProvider;
    public final LoginParamsHandler loginParamsHandler;

    static {
        StringsKt.take("AppPackageSchemeLoginKgoUrlContentRequestHandler", 23);
    }

    public AppPackageSchemeLoginKgoUrlContentRequestHandler(LoginParamsHandler loginParamsHandler, LoginReferrerUrlProperty referrerUrlProvider) {
        super();
        Intrinsics.checkNotNullParameter(loginParamsHandler, "loginParamsHandler");
        this.loginParamsHandler = loginParamsHandler;
        this.referrerUrlProvider = referrerUrlProvider;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        AbstractKgoUrl kgoUrl = contentRequest.kgoUrl;
        boolean result;
        if (kgoUrl.isKgoScheme()) {
            String path = kgoUrl.getPath();
            if (path != null) {
                String prefix = UrlConstants.PLAIN_URL_NO_TABS;
                Intrinsics.checkNotNullExpressionValue(prefix, "PLAIN_URL_NO_TABS");
                // The prefix test is case-sensitive because ignoreCase is false. A null path, or a
                // URL not in the kgo scheme, yields false before this test is reached.
                result = StringsKt.startsWith(path, prefix, false);
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        Timber.Forest.d(HashCombiner.concat("canHandleContentRequest: ", result));
        return result;
    }

    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        KgoUrl referrerUrl = this.referrerUrlProvider.invoke();
        KgoUrl kgoUrl = contentRequest.kgoUrl;
        Intrinsics.checkNotNullParameter(kgoUrl, "kgoUrl");
        LoginParams loginParams = LoginParams.Companion.create(KgoUrlParameters.of(kgoUrl), referrerUrl);
        this.loginParamsHandler.handleLoginParams(loginParams);
        // Always reports Handled, whatever LoginParamsHandler does with the parameters; this
        // handler never returns an Ignored result.
        return ContentRequestResult.Handled.INSTANCE;
    }
}
