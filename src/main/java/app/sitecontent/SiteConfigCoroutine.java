package app.sitecontent;

@q9.e_2(c = "welbemex.kurogo.api.updated.ApiSequencer$_siteConfig$2", f = "ApiSequencer.kt", l = {}, m = "invokeSuspend")
public final class SiteConfigCoroutine extends q9.h_2 implements w9.p_2 {
    public SiteConfigCoroutine(int arity, o9.d_2 completion) {
        super(arity, completion);
    }

    @Override
    public final o9.d_2<l9.n_2> create(Object obj, o9.d_2<?> completion) {
        // Each invocation gets a fresh instance, so no state is shared between calls.
        return (o9.d_2<l9.n_2>) (o9.d_2) new SiteConfigCoroutine(2, completion);
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        return ((SiteConfigCoroutine) (Object) create((SiteContent) obj, (o9.d_2) obj2)).invokeSuspend(l9.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
        l9.j_2.b(obj);
        return l9.n_2.a;
    }
}
