package toolbar;

import kotlin.jvm.functions.Function1;

import android.view.MenuItem;

/**
 * Adapts a Kotlin function to a Java menu item click listener.
 */
public final class MenuItemClickAdapter implements MenuItem.OnMenuItemClickListener {
    public final Function1 callback;


    public MenuItemClickAdapter(MenuItemClickHandler callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The callback must return a Boolean or this cast fails; true marks the click consumed.
        return ((Boolean) callback.invoke(item)).booleanValue();
    }
}
