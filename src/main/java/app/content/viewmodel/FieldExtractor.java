/*
 * Function that maps a SiteContentEntry to its value field and gives null for a null entry. It
 * holds no state, so the one shared INSTANCE serves every caller.
 */
package app.content.viewmodel;

import app.sitecontent.SiteContentEntry;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FieldExtractor extends Lambda implements Function1 {
    public static final FieldExtractor INSTANCE = new FieldExtractor(1);

    public FieldExtractor(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object item) {
        SiteContentEntry entry = (SiteContentEntry) item;
        if (entry != null) {
            return entry.value;
        }
        return null;
    }
}
