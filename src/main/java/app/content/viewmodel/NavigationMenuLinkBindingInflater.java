/*
 * Inflates a navigation menu link row and binds its icon, text container, subtitle and title, for
 * the ItemAdapter's link row config. It follows the view-binding inflate contract and throws a
 * NullPointerException naming the first required child view it cannot find.
 */
package app.content.viewmodel;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import app.databinding.NavigationMenuLinkViewModel2Binding;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationMenuLinkBindingInflater extends FunctionReferenceImpl implements Function3 {
    /**
     * The single shared instance registered in NavigationMenuItemsProvider.
     */
    public static final NavigationMenuLinkBindingInflater INFLATER = new NavigationMenuLinkBindingInflater(3,
            NavigationMenuLinkViewModel2Binding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/NavigationMenuLinkViewModel2Binding;",
            0);

    @Override
    public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup parent = (ViewGroup) parentArg;
        boolean attachToParent = (Boolean) attachArg;
        Intrinsics.checkNotNullParameter(inflater, "p0");
        // Inflating without attaching makes root the row itself; adding it by hand afterwards
        // keeps that result when attach is true.
        View root = inflater.inflate(R.layout.navigation_menu_link_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Holds the id currently looked up so a missing view can be reported by name
        int id = R.id.menu_link_icon;
        // Lookups run icon, container, subtitle, title in that order; the nested checks stop at
        // the first miss and leave id pointing at it.
        ImageView icon = (ImageView) ViewBindings.findChildViewById(root, id);
        if (icon != null) {
            id = R.id.navMenuTextContainer;
            LinearLayout textContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (textContainer != null) {
                id = R.id.navmenuItemSubtitle;
                TextView subtitle = (TextView) ViewBindings.findChildViewById(root, id);
                if (subtitle != null) {
                    id = R.id.navmenuItemTitle;
                    TextView title = (TextView) ViewBindings.findChildViewById(root, id);
                    if (title != null) {
                        // The row root must be a LinearLayout; NavigationMenuLinkViewModelBinder
                        // later uses it as rootView for clicks and for the background colour.
                        return new NavigationMenuLinkViewModel2Binding((LinearLayout) root, icon, textContainer, subtitle,
                                title);
                    }
                }
            }
        }
        // For example, a layout without the subtitle view reports the subtitle id's resource name
        // here.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public NavigationMenuLinkBindingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
