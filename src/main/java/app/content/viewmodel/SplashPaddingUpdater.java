package app.content.viewmodel;

import android.view.View;

import databinding.SplashViewBinding;

/* compiled from: SplashViewModelBinder.kt */
@q9.e_2(c = "welbemex.kurogo.content.viewmodel.SplashViewModelBinder$bind$1", f = "SplashViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class SplashPaddingUpdater extends q9.h_2 implements w9.p_2 {
    // Set in create from the emitted value and read back once in invokeSuspend.
    public Object value;
    public final SplashViewBinding binding;

    public SplashPaddingUpdater(SplashViewBinding binding, o9.d_2<? super SplashPaddingUpdater> continuation) {
        super(2, (o9.d_2) continuation);
        this.binding = binding;
    }

    @Override
    public final o9.d_2<l9.n_2> create(Object obj, o9.d_2<?> continuation) {
        // Each emission gets a fresh instance, so one run's value is never seen by another.
        SplashPaddingUpdater splashPaddingUpdater = new SplashPaddingUpdater(this.binding, (o9.d_2) continuation);
        splashPaddingUpdater.value = obj;
        return (o9.d_2<l9.n_2>) (o9.d_2) splashPaddingUpdater;
    }

    @Override
    public final Object j(Object o, Object o1) {
        return ((SplashPaddingUpdater) (Object) create((j0.d_2) o, (o9.d_2) o1)).invokeSuspend(l9.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
        l9.j_2.b(obj);
        j0.d_2 value = (j0.d_2) this.value;
        View root = this.binding.rootView;
        x9.l_2.d(root, "getRoot(...)");
        int i = value.d;
        // Only bottom padding is replaced, taken from the emitted value; left, top and right keep
        // their current values.
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), i);
        return l9.n_2.a;
    }
}
