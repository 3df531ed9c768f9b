package com.welbemex.beacon;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/**
 * What ShowPermissionPromptTask needs to ask for the proximity permissions: the context, the id of
 * the prompt notification, and the suspend call that gives the activity in front (or null).
 */
public final class PermissionPrompt {
    public final Context context;
    public final int notificationId;
    public final Function1 currentActivity;

    public PermissionPrompt(Context context, DependencyCallFunction currentActivity) {
        this.context = context;
        this.notificationId = BeaconConstants.permission_prompt_notification_id;
        this.currentActivity = currentActivity;
    }
}
