/*
 * Function that turns FooterContent with an empty item list into null and returns every other
 * value unchanged, null included.
 */
package app.content.viewmodel;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import site.FooterContent;

/** Passes footer content through only when it has items. */
public final class NonEmptyDataFilter extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * Shared instance with no state. An arity of 1 matches Function1.
     */
    public static final NonEmptyDataFilter instance = new NonEmptyDataFilter(1);

    public NonEmptyDataFilter(int arity) {
        super(arity);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        FooterContent footerContent = (FooterContent) value;
        // Example: null returns null, and a footer with two items returns itself. A footer whose
        // item list is empty returns null.
        if (footerContent == null || !footerContent.items.isEmpty()) {
            return footerContent;
        }
        return null;
    }
}
