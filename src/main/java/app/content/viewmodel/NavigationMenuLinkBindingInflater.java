package app.content.viewmodel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import app.databinding.NavigationMenuLinkViewModel2Binding;

/**
 * Inflates a navigation menu link row and binds its icon, text container, subtitle and title.
 */
public final class NavigationMenuLinkBindingInflater extends x9.k_2 implements w9.q_2 {
    public static final NavigationMenuLinkBindingInflater INFLATER = new NavigationMenuLinkBindingInflater(3,
            NavigationMenuLinkViewModel2Binding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/NavigationMenuLinkViewModel2Binding;",
            0);

    @Override
    public final Object i(Object inflaterArg, Object parentArg, Object attachArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup parent = (ViewGroup) parentArg;
        boolean attachToParent = (Boolean) attachArg;
        x9.l_2.e(inflater, "p0");
        // The layout is inflated unattached and added by hand only when asked. This keeps
        // attaching under the caller's control.
        View root = inflater.inflate(R.layout.navigation_menu_link_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Holds the id currently looked up so a missing view can be reported by name
        int id = R.id.menu_link_icon;
        ImageView icon = (ImageView) g7.b_2.m(root, id);
        if (icon != null) {
            id = R.id.navMenuTextContainer;
            LinearLayout textContainer = (LinearLayout) g7.b_2.m(root, id);
            if (textContainer != null) {
                id = R.id.navmenuItemSubtitle;
                TextView subtitle = (TextView) g7.b_2.m(root, id);
                if (subtitle != null) {
                    id = R.id.navmenuItemTitle;
                    TextView title = (TextView) g7.b_2.m(root, id);
                    if (title != null) {
                        // The root must be a LinearLayout. Any lookup returning null skips this
                        // and falls through to the exception below.
                        return new NavigationMenuLinkViewModel2Binding((LinearLayout) root, icon, textContainer, subtitle,
                                title);
                    }
                }
            }
        }
        // id is left at the first missing view, which names the view in the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public NavigationMenuLinkBindingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
