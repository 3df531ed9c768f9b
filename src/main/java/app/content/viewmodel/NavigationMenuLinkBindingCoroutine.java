package app.content.viewmodel;

import app.link.Link;

@q9.e_2(c = "welbemex.kurogo.content.viewmodel.NavigationMenuLinkViewModelBinder$bind$1", f = "NavigationMenuLinkViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class NavigationMenuLinkBindingCoroutine extends q9.h_2 implements w9.p_2 {
    public final NavigationMenuLinkViewModel viewModel;

    public NavigationMenuLinkBindingCoroutine(final NavigationMenuLinkViewModel viewModel, final o9.d_2<? super NavigationMenuLinkBindingCoroutine> continuation) {
        super(2, (o9.d_2) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final o9.d_2<l9.n_2> create(final Object value, final o9.d_2<?> continuation) {
        return (o9.d_2<l9.n_2>) (o9.d_2) new NavigationMenuLinkBindingCoroutine(this.viewModel, (o9.d_2) continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
        l9.j_2.b(result);
        final NavigationMenuLinkViewModel viewModel = this.viewModel;
        // A link with no URL, or one that fromUrl turns into null, gives null here. The click is
        // then ignored.
        final Link content = (Link) viewModel.contentLazy.getValue();
        if (content != null) {
            viewModel.onSelected.invoke(content);
        }
        return l9.n_2.a;
    }

    @Override
    public final Object j(final Object value, final Object continuation) {
        // Each call builds a fresh instance through create, so nothing carries over between
        // clicks.
        return ((NavigationMenuLinkBindingCoroutine) (Object) create((l9.n_2) value, (o9.d_2) continuation)).invokeSuspend(l9.n_2.a);
    }
}
