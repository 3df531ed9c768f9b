package app.content.viewmodel;

import viewbinding.BinderFactory;

/**
 * Looks up BinderServices for the given component the first time it is needed.
 */
public final class WebViewBinderDependencyLazy extends x9.m_2 implements w9.a_2 {
    public final ae.a_2 source;

    public WebViewBinderDependencyLazy(final ae.a_2 source) {
        super(0);
        this.source = source;
    }

    @Override
    public final Object b() {
        final ae.a_2 source = this.source;
        // Resolves from the component's own scope when it has one, otherwise from the root scope
        return (source instanceof ae.b_2 ? ((ae.b_2) source).a() : ((je.b_2) source.c().a).b)
                .a(null, x9.u_2.a(BinderFactory.class));
    }
}
