/*
 * Inflates the section header layout and wraps it in its view binding. It inflates without
 * attaching, adds the root to the parent only when asked, then looks up the name text view and the
 * spacer. If either view is missing it throws a NullPointerException naming the missing id. The
 * root must be a FrameLayout, because the binding takes it as one.
 */
package app.content.viewmodel;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.R;
import app.databinding.NavigationMenuSectionHeaderViewModel2Binding;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SectionHeaderInflater extends FunctionReferenceImpl implements Function3 {
    /**
     * One shared instance; its arity of 3 matches the inflater, parent and attach arguments.
     */
    public static final SectionHeaderInflater INSTANCE;

    static {
        INSTANCE = new SectionHeaderInflater(3, NavigationMenuSectionHeaderViewModel2Binding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/NavigationMenuSectionHeaderViewModel2Binding;", 0);
    }

    public SectionHeaderInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup parent = (ViewGroup) parentArg;
        boolean attachToParent = (Boolean) attachArg;
        Intrinsics.checkNotNullParameter(inflater, "p0");
        // With attachToRoot false, inflate returns the layout's own root rather than the parent,
        // and attaching is done by hand below.
        View root = inflater.inflate(R.layout.navigation_menu_section_header_view_model2, parent, false);
        if(attachToParent) {
            // When attach is true, parent must be non-null, or addView throws.
            parent.addView(root);
        }
        // Holds the id of the view that is looked up, for the error message.
        int missingId = R.id.section_header_name;
        TextView nameView = (TextView) ViewBindings.findChildViewById(root, missingId);
        if(nameView != null) {
            // missingId is reused, so the error names whichever view was not found: the name view
            // is checked first, then the spacer.
            missingId = R.id.section_header_spacer;
            View spacer = ViewBindings.findChildViewById(root, missingId);
            if(spacer != null) {
                return new NavigationMenuSectionHeaderViewModel2Binding(spacer, ((FrameLayout)root), nameView);
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
