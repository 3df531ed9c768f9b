package bottomnav

import android.app.Activity
import android.view.View

/** The main screen's bottom navigation ([viewId]) in the activity in front, above which messages show. */
class BottomNavigation(private val getActivity: suspend () -> Activity, private val viewId: Int) {

    /** The bar, or null when the activity in front has none. */
    suspend fun view(): View? = getActivity().findViewById(viewId)
}
