package app.content

import android.app.Activity
import android.view.ViewGroup
import app.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The activity in front, each time it changes. */
class CurrentActivityFlow(activities: Flow<Activity?>) : Flow<Activity?> by activities

/** The full-screen view container of the activity in front. */
class FullScreenViewFlow(activities: Flow<Activity?>) :
    Flow<ViewGroup?> by activities.map({ it?.findViewById(R.id.screen_view_model_custom_view) })

/** Whether a page's full-screen view is shown. */
class FullScreenState(containers: Flow<ViewGroup?>) : Flow<Boolean> by containers.map({ (it?.childCount ?: 0) > 0 })
