/*
 * Asks the user for the proximity permissions. run gets the activity in front through the prompt's
 * suspend call and, if that activity is live, opens ProximityActivity on the permission action
 * directly. Otherwise it posts the prompt notification carrying the same intent.
 */
package com.welbemex.beacon

import android.app.Activity
import com.welbemex.beacon.framework.AppInfo
import com.welbemex.beacon.framework.LaunchBlock
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import notifications.NotificationPoster

/**
 * Asks for the proximity permissions: with an activity in front it opens ProximityActivity at
 * once, otherwise it posts a notification that opens it.
 */
class ShowPermissionPromptTask(
    private val prompt: PermissionPrompt,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : LaunchBlock() {

    override suspend fun run() {
        // currentActivity receives the continuation itself: it either returns the activity or null
        // at once, or suspends and resumes with it later.
        val activity = suspendCoroutineUninterceptedOrReturn<Any?> { prompt.currentActivity.invoke(it) } as Activity?
        val intent = ProximityActivity.IntentBuilder.newIntent(prompt.context)
            .putExtra(ProximityActivity.EXTRA_ACTION, ProximityActivity.ACTION_PERMISSION)
        // A finishing activity counts as none, so the notification path is taken.
        if (activity != null && !activity.isFinishing) {
            activity.startActivity(intent)
            return
        }
        val context = prompt.context
        val title = context.getString(StringResourceIds.location_permission_title_format, AppInfo.appName())
        val message = context.getString(
            StringResourceIds.location_permission_rationale_format_foreground_location,
            AppInfo.appName()
        )
        NotificationPoster.post(
            context,
            intent,
            BeaconConstants.permission_prompt_start_activity_request_code,
            prompt.notificationId,
            title,
            message,
            title,
            null
        )
    }
}
