package app.content.viewmodel;

import app.kgourl.KgoUrlParser;
import app.kgourl.ParsedKgoUrl;

/**
 * Runs on each footer click. It opens the footer URL only when one is present and it parses to a
 * KgoUrl; otherwise the click does nothing.
 */
@q9.e_2(c = "welbemex.kurogo.content.viewmodel.MenuFooterViewModelBinder$bind$1$1", f = "MenuFooterViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class MenuFooterLinkCoroutine extends q9.h_2 implements w9.p_2 {
    public final MenuFooterViewModel footerViewModel;

    public MenuFooterLinkCoroutine(MenuFooterViewModel footerViewModel, o9.d_2<? super MenuFooterLinkCoroutine> completion) {
        super(2, ((o9.d_2) completion));
        this.footerViewModel = footerViewModel;
    }

    @Override
    public final o9.d_2<l9.n_2> create(Object object0, o9.d_2<?> completion) {
        return (o9.d_2<l9.n_2>) (o9.d_2) new MenuFooterLinkCoroutine(this.footerViewModel, (o9.d_2) completion);
    }

    @Override
    public final Object j(Object object0, Object object1) {
        // The emitted click value is passed to create but never read, so every click runs the same
        // body.
        return ((MenuFooterLinkCoroutine) (Object) this.create(((l9.n_2) object0), ((o9.d_2) object1))).invokeSuspend(l9.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object0) {
        p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
        l9.j_2.b(object0);
        MenuFooterViewModel model = this.footerViewModel;
        String url = model.footer.url;
        if (url != null) {
            ParsedKgoUrl kgoUrl = KgoUrlParser.parse(url);
            if (kgoUrl != null) {
                model.onFooterClick.invoke(kgoUrl);
            }
        }
        return l9.n_2.a;
    }
}
