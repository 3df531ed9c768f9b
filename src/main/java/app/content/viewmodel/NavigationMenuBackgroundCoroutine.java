package app.content.viewmodel;

import android.view.View;

import app.R;
import app.databinding.NavigationMenuBinding;
import app.theme.Theme;

/**
 * Runs for each theme value and paints the menu root with the theme's background color.
 */
@q9.e_2(c = "welbemex.kurogo.content.viewmodel.NavigationMenuViewModelBinder$bind$1", f = "NavigationMenuViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class NavigationMenuBackgroundCoroutine extends q9.h_2 implements w9.p_2 {
    public Object themeData;
    public final NavigationMenuBinding binding;

    public NavigationMenuBackgroundCoroutine(NavigationMenuBinding binding, o9.d_2<? super NavigationMenuBackgroundCoroutine> completion) {
        super(2, ((o9.d_2) completion));
        this.binding = binding;
    }

    @Override
    public final o9.d_2<l9.n_2> create(Object object0, o9.d_2<?> completion) {
        NavigationMenuBackgroundCoroutine coroutine = new NavigationMenuBackgroundCoroutine(this.binding, (o9.d_2) completion);
        // Each emission is stored on a fresh instance, so every run sees its own value.
        coroutine.themeData = object0;
        return (o9.d_2<l9.n_2>) (o9.d_2) coroutine;
    }

    @Override
    public final Object j(Object object0, Object object1) {
        return ((NavigationMenuBackgroundCoroutine) (Object) this.create(((Theme) object0), ((o9.d_2) object1))).invokeSuspend(l9.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object0) {
        p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
        l9.j_2.b(object0);
        Theme theme = (Theme) this.themeData;
        View view0 = this.binding.root;
        // A null theme falls back to the defaultNavmenuBackgroundColor resource. getColor with a
        // Resources.Theme argument needs API 23 or later.
        view0.setBackgroundColor((theme == null ? view0.getResources().getColor(R.color.defaultNavmenuBackgroundColor, null) : theme.backgroundColor));
        return l9.n_2.a;
    }
}
