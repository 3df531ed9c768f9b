/*
 * Wraps NavigationMenuFooterViewModel2Binding.inflate as a three-argument function so the footer
 * row can be registered with the menu's ItemAdapter. Unlike the other inflaters in this package,
 * it delegates straight to the binding's own inflate instead of looking up child views itself.
 */
package app.content.viewmodel;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.databinding.NavigationMenuFooterViewModel2Binding;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationMenuFooterBindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final NavigationMenuFooterBindingInflater INFLATER = new NavigationMenuFooterBindingInflater(3,
            NavigationMenuFooterViewModel2Binding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/NavigationMenuFooterViewModel2Binding;",
            0);

    @Override
    public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup parent = (ViewGroup) parentArg;
        // The attach flag arrives boxed; unboxing a null Boolean would throw NullPointerException.
        boolean attachToParent = (Boolean) attachArg;
        Intrinsics.checkNotNullParameter(inflater, "p0");
        return NavigationMenuFooterViewModel2Binding.inflate(inflater, parent, attachToParent);
    }

    public NavigationMenuFooterBindingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
