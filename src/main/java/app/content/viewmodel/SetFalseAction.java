package app.content.viewmodel;

public final class SetFalseAction extends x9.m_2 implements w9.a_2 {
    public final NavigationMenuViewModel viewModel;

    public SetFalseAction(NavigationMenuViewModel navigationMenuViewModel) {
        super(0);
        this.viewModel = navigationMenuViewModel;
    }

    @Override
    public final Object b() {
        // Every call sets menuDataFlow to FALSE, whatever it held before.
        this.viewModel.menuDataFlow.k(Boolean.FALSE);
        return l9.n_2.a;
    }
}
