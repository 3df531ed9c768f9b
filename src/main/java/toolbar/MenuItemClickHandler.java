package toolbar;

public final class MenuItemClickHandler extends x9.m_2 implements w9.l_2 {
    public final MenuItemViewModel viewModel;

    public MenuItemClickHandler(MenuItemViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object it) {
        // Always returns true, so the click counts as handled once viewModel.e has run.
        viewModel.e.b();
        return Boolean.TRUE;
    }
}
