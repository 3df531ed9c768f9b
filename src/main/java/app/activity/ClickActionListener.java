/*
 * Click listener whose behavior depends on the action code. Code 0 treats the target as a
 * NavigationActivity: it runs that activity's menu click and then closes its drawer. Any other
 * code sends Unit to the target producer scope.
 */
package app.activity;

import android.view.View;

import kotlin.Unit;
import kotlinx.coroutines.channels.ProducerScope;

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
            case 0:
                NavigationActivity activity = (NavigationActivity) target;
                activity.menuClick(v);
                activity.drawerLayout.closeDrawer(activity.drawerView);
                return;
            default:
                // Any other action expects target to be a ProducerScope.
                ProducerSends.send((ProducerScope) target, Unit.INSTANCE);
        }
    }
}
