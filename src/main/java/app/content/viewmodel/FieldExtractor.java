package app.content.viewmodel;

import app.sitecontent.SiteContentEntry;

public final class FieldExtractor extends x9.m_2 implements w9.l_2 {
    public static final FieldExtractor INSTANCE = new FieldExtractor(1);

    public FieldExtractor(int arity) {
        super(arity);
    }

    /**
     * A null entry yields null instead of failing; otherwise the entry's value is returned as is.
     */
    @Override
    public final Object invoke(Object o) {
        SiteContentEntry entry = (SiteContentEntry) o;
        if (entry != null) {
            return entry.value;
        }
        return null;
    }
}
