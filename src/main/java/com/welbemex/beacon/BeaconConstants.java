package com.welbemex.beacon;

/**
 * Fixed numbers of the proximity plug-in: notification ids (resource ids, as the Kotlin files
 * name them through R.id), request codes and a job id (plain values, used as they are).
 */
public final class BeaconConstants {
    public static final int update_messages_service_foreground_notification = R.id.update_messages_service_foreground_notification;
    public static final int location_service_status_notification_id = R.id.location_service_status_notification_id;
    public static final int permission_prompt_notification_id = R.id.permission_prompt_notification_id;
    public static final int proximity_service_job_scheduler_id = 4101;
    public static final int play_services_failure_start_activity_request_code = 4102;
    public static final int play_services_geofence_broadcast_receiver_pending_intent = 4103;
    public static final int permission_prompt_start_activity_request_code = 4104;

    private BeaconConstants() {
    }
}
