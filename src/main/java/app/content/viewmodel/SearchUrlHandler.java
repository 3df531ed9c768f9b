package app.content.viewmodel;

/**
 * Starts LocateSiteApiResponse for the given URL in the web view model's scope.
 */
public final class SearchUrlHandler extends x9.m_2 implements w9.l_2 {
    public final WebViewViewModel viewModel;

    public SearchUrlHandler(WebViewViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object object0) {
        String url = (String)object0;
        x9.l_2.e(url, "url");
        WebViewViewModel model = this.viewModel;
        ha.f_2.c(model.scope, null, null, new LocateSiteApiResponse(model, url, null), 3);
        return l9.n_2.a;
    }
}
