package toolbar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MenuItemClickHandler extends Lambda implements Function1 {
    public final MenuItemViewModel viewModel;

    public MenuItemClickHandler(MenuItemViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object it) {
        // Always returns true, so the click counts as handled once viewModel.onClick has run.
        viewModel.onClick.invoke();
        return Boolean.TRUE;
    }
}
