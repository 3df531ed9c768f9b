/*
 * Lazy initializer that fetches a BinderFactory from Koin for WebViewViewModelBinder's resolver
 * field, so resolution happens on first access instead of when the binder is built.
 */
package app.content.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import viewbinding.BinderFactory;

public final class WebViewBinderDependencyLazy extends Lambda implements Function0 {
    public final KoinComponent source;

    public WebViewBinderDependencyLazy(final KoinComponent source) {
        super(0);
        // The component whose own scope, or whose Koin root scope, is used when the value is first
        // requested.
        this.source = source;
    }

    @Override
    public final Object invoke() {
        final KoinComponent source = this.source;
        // Resolves from the component's own scope when it has one, otherwise from the root scope
        return (source instanceof KoinScopeComponent ? ((KoinScopeComponent) source).getScope() : source.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(BinderFactory.class), null, null);
    }
}
