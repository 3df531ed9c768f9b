/*
 * Handles kgo-scheme internal-login URLs by rewriting them into an ordinary web content request.
 * The web handler comes from the supplied factory through a lazy, so it is created on the first
 * canHandle or handle call and reused after that. handle resolves the login URL against the
 * current referrer, parses the result, and delegates to that web handler a copy of the request
 * that points at the resolved URL.
 */
package app.login;

import app.content.ContentRequest;
import app.contentresult.ContentRequestResult;
import app.content.source.ContentSource;
import app.kgourl.AbstractKgoUrl;
import app.kgourl.KgoUrl;
import app.kgourl.KgoUrlCreator;
import app.loginurl.LoginUrls;
import app.requesthandler.ContentRequestHandler;

import com.welbemex.beacon.altbeacon.HashCombiner;

import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import timber.log.Timber;

public final class InternalLoginKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final Function0<KgoUrl> referrerUrlSupplier;
    public final Lazy lazyHandler;

    static {
        StringsKt.take("InternalLoginKgoUrlContentRequestHandler", 23);
    }

    public InternalLoginKgoUrlContentRequestHandler(Function0 createWebContentHttpUrlSchemeContentRequestHandler, LoginReferrerUrlLazyProperty referrerUrlSupplier) {
        super();
        Intrinsics.checkNotNullParameter(createWebContentHttpUrlSchemeContentRequestHandler, "createWebContentHttpUrlSchemeContentRequestHandler");
        this.referrerUrlSupplier = referrerUrlSupplier;
        this.lazyHandler = LazyKt.lazy(new ContentRequestHandlerProvider(createWebContentHttpUrlSchemeContentRequestHandler));
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        KgoUrl kgoUrl;
        boolean result;
        // The web handler must also accept the request. Because && short-circuits, the URL checks
        // run only when it does, and this call is the one that first creates the web handler.
        if (((ContentRequestHandler) this.lazyHandler.getValue()).canHandle(contentRequest) && (kgoUrl = contentRequest.kgoUrl).isKgoScheme() && kgoUrl.hasQueryParameter("_kgologin_action") && LoginUrls.isInternalLogin(kgoUrl)) {
            result = true;
        } else {
            result = false;
        }

        Timber.Forest.d(HashCombiner.concat("canHandleContentRequest: ", result));
        return result;
    }

    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        ContentRequestHandler handler = (ContentRequestHandler) this.lazyHandler.getValue();
        AbstractKgoUrl referrerUrl = this.referrerUrlSupplier.invoke();
        // A missing referrer URL is passed on to resolveLoginUrl as null.
        String referrer = referrerUrl != null ? referrerUrl.asString() : null;
        KgoUrl kgoUrl = contentRequest.kgoUrl;
        String loginUrl = LoginUrls.resolveLoginUrl(kgoUrl, referrer);
        KgoUrl parsedUrl = KgoUrlCreator.create(loginUrl);
        KgoUrl targetUrl = parsedUrl == null ? kgoUrl : parsedUrl;
        ContentSource source = contentRequest.source;
        String sourceUrl;
        // If the resolved string does not parse, the target and the source URL both stay as in the
        // original request. If it parses but has no origin URL, the parsed URL becomes the target
        // while the source URL stays the original one.
        if (parsedUrl == null || (sourceUrl = parsedUrl.getOriginUrl()) == null) {
            sourceUrl = contentRequest.source.url;
        }
        return handler.handle(ContentRequest.copy(contentRequest, targetUrl, ContentSource.copy(source, sourceUrl, null, null, null, 30), null, null, 124));
    }
}
