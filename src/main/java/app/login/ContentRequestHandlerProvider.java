/*
 * Wraps a zero-argument supplier as a Kotlin Lambda so that LazyKt.lazy can build the delegate
 * handler of InternalLoginKgoUrlContentRequestHandler on first use.
 */
package app.login;

import app.requesthandler.ContentRequestHandler;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Returns handlerSupplier's result unchanged, typed as ContentRequestHandler. It is used to
 * initialize lazyHandler.
 */
public final class ContentRequestHandlerProvider extends Lambda implements Function0 {
    public final Function0<ContentRequestHandler> handlerSupplier;

    public ContentRequestHandlerProvider(Function0<? extends ContentRequestHandler> handlerSupplier) {
        super(0);
        // This is an unchecked cast: a supplier of any subtype is stored as a plain
        // ContentRequestHandler supplier.
        this.handlerSupplier = (Function0<ContentRequestHandler>) handlerSupplier;
    }

    @Override
    public final Object invoke() {
        return handlerSupplier.invoke();
    }
}
