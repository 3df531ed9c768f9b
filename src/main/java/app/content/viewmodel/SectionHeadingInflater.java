/*
 * Inflates the search heading layout and wraps its root in the heading binding; the root must be a
 * SearchView. Inflation never attaches directly, and the root is added to the parent by hand only
 * when attach is true. There are no child views to look up, so the only failures are a null root
 * or a root of the wrong type.
 */
package app.content.viewmodel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import app.R;
import app.databinding.NavigationMenuSectionHeadingViewModel2Binding;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SectionHeadingInflater extends FunctionReferenceImpl implements Function3 {
    /**
     * One shared instance, with an arity of 3 for the inflater, parent and attach arguments.
     */
    public static final SectionHeadingInflater INSTANCE;

    static {
        INSTANCE = new SectionHeadingInflater(3, NavigationMenuSectionHeadingViewModel2Binding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/NavigationMenuSectionHeadingViewModel2Binding;", 0);
    }

    public SectionHeadingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup parent = (ViewGroup) parentArg;
        boolean attachToParent = (Boolean) attachArg;
        Intrinsics.checkNotNullParameter(inflater, "p0");
        View root = inflater.inflate(R.layout.navigation_menu_section_heading_view_model2, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        if(root == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other view type throws ClassCastException here.
        SearchView searchView = (SearchView) root;
        return new NavigationMenuSectionHeadingViewModel2Binding(searchView);
    }
}
