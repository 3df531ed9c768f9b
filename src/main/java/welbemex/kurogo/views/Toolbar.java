package welbemex.kurogo.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's toolbar, used in layouts and as the support action bar. It is the AppCompat toolbar;
 * the binders set its colours, icons and menu.
 */
public class Toolbar extends androidx.appcompat.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
