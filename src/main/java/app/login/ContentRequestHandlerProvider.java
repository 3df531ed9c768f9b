package app.login;

import app.requesthandler.ContentRequestHandler;

/**
 * Returns handlerSupplier's result unchanged, typed as ContentRequestHandler. It is used to
 * initialize lazyHandler$delegate.
 */
public final class ContentRequestHandlerProvider extends x9.m_2 implements w9.a_2 {
    public final w9.a_2<ContentRequestHandler> handlerSupplier;

    public ContentRequestHandlerProvider(w9.a_2<? extends ContentRequestHandler> handlerSupplier) {
        super(0);
        this.handlerSupplier = (w9.a_2<ContentRequestHandler>) handlerSupplier;
    }

    @Override
    public final Object b() {
        return (ContentRequestHandler) handlerSupplier.b();
    }
}
