package app.content.viewmodel;

import android.widget.ImageButton;

/* compiled from: InternalBrowserControlViewModelBinder.kt */
@q9.e_2(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$6$1", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ButtonEnabledUpdater extends q9.h_2 implements w9.p_2 {
    // Set in create from the emitted value and read back once in invokeSuspend.
    public Object value;
    public final ImageButton button;

    public ButtonEnabledUpdater(ImageButton imageButton, o9.d_2<? super ButtonEnabledUpdater> continuation) {
        super(2, (o9.d_2) continuation);
        this.button = imageButton;
    }

    @Override
    public final o9.d_2<l9.n_2> create(Object obj, o9.d_2<?> continuation) {
        // Each emission gets a fresh instance holding that emission's value.
        ButtonEnabledUpdater buttonEnabledUpdater = new ButtonEnabledUpdater(this.button, (o9.d_2) continuation);
        buttonEnabledUpdater.value = obj;
        return (o9.d_2<l9.n_2>) (o9.d_2) buttonEnabledUpdater;
    }

    @Override
    public final Object j(Object o, Object o1) {
        return ((ButtonEnabledUpdater) (Object) create((Boolean) o, (o9.d_2) o1)).invokeSuspend(l9.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p9.a_2 coroutineSuspended = p9.a_2.COROUTINE_SUSPENDED;
        l9.j_2.b(obj);
        Boolean bool = (Boolean) this.value;
        ImageButton imageButton = this.button;
        x9.l_2.b(bool);
        // The button's enabled state mirrors each emitted Boolean.
        imageButton.setEnabled(bool.booleanValue());
        return l9.n_2.a;
    }
}
