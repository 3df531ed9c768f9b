package app.activity;

import android.view.View;

import kotlin.Unit;

public final class ClickActionListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public ClickActionListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            // The menu item is handled first, then the drawer view is closed.
            case 0:
                NavigationActivity activity = (NavigationActivity) target;
                activity.menuClick(v);
                activity.drawerLayout.d(activity.drawerView);
                return;
            default:
                // Any other action expects target to be a ja.r_2.
                i.b0_2.t((ja.r_2) target, Unit.INSTANCE);
        }
    }
}
