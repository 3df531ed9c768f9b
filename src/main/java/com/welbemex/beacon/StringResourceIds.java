/*
 * Integer ids of string resources, passed to Context.getString, for example by
 * UpdateMessagesService for its foreground notification text, channel id and channel name. Each
 * value has to equal the id assigned to that string in the app's resources, or getString returns
 * different text or throws Resources.NotFoundException. The fields are public static and not
 * final, so any code can reassign them and each read sees the latest value.
 */
package com.welbemex.beacon;

public final class StringResourceIds {

  public static int beacon_foreground_notification_message_format = 2131886114;
  public static int bluetooth_scan_permission_settings_message_format = 2131886128;
  public static int bluetooth_service_disabled_dialog_action = 2131886129;
  public static int bluetooth_service_disabled_dialog_message = 2131886130;
  public static int bluetooth_service_disabled_notification_message_format = 2131886131;
  public static int bluetooth_service_disabled_notification_title = 2131886132;
  public static int bluetooth_service_unavailable_dialog_message = 2131886133;
  public static int bluetooth_service_unavailable_notification_message_format = 2131886134;
  public static int bluetooth_service_unavailable_notification_title = 2131886135;
  public static int cancel = 2131886161;
  public static int close = 2131886167;
  /**
   * UpdateMessagesService formats this with a single argument, the app name from
   * AppInfo.appName().
   */
  public static int foreground_notification_fetching_messages_message_format = 2131886242;
  public static int location_permission_action = 2131886278;
  public static int location_permission_rationale_format_background_location = 2131886279;
  public static int location_permission_rationale_format_bluetooth_scan = 2131886280;
  public static int location_permission_rationale_format_foreground_location = 2131886281;
  public static int location_permission_settings_message_format = 2131886282;
  public static int location_permission_title_format = 2131886283;
  public static int ok = 2131886390;
  public static int play_services_failure_generic_message = 2131886403;
  public static int play_services_failure_notification_title = 2131886404;
  public static int play_services_failure_resolution_required_message = 2131886405;
  public static int proximity_foreground_notification_channel_id = 2131886410;
  public static int proximity_foreground_notification_channel_name = 2131886411;
  public static int proximity_notification_channel_id = 2131886412;
  public static int proximity_notification_channel_name = 2131886413;
  public static int settings = 2131886424;
  public static int view_details = 2131886457;
}
