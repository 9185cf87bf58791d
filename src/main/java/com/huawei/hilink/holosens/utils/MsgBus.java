/*
 * String keys that name events passed between components, each constant's value being the event
 * name that senders post and receivers match on, so values must stay distinct.
 */
package com.huawei.hilink.holosens.utils;

public interface MsgBus {
    String MAIN_ACTIVITY_SWITCH_FRAGMENT = "main_activity_switch_fragment";
    /**
     * The value reads "message_fetch_finish", not the constant's name, and receivers match on that
     * value.
     */
    String MESSAGE_FETCH = "message_fetch_finish";
    String NEW_PUSH_MESSAGE = "new_push_message";
    String PUSH_EVENT_UPDATE_UNREADCOUNT = "push_event_update_unread_count";
    String SHARE_SUCCESS ="share_success";
    String SHARE_ACCOUNT_REMARK_CHANGE ="share_account_remark_change";
    String SHARE_FAILED ="share_failed";
    String DELETE_SHARE  = "delete_share";
    String CREATE_SHARE = "create_share";
    String MODIFY_SHARE = "modify_share";
    String GROUP_CREATE ="group_create";
    String DELETE_CHANNEL ="delete_channel";
    String ONE_KEY_CALLING = "one_key_calling";
    String CHANGE_ENTERPRISE = "change_enterprise";
    String DEVICE_OFF_LINE = "device_off_line";
    String DEVICE_CHANNEL_ID = "device_channel_id";
    String ALARM_VOICE_UPLOAD_FINISH = "alarm_voice_upload_finish";
    String ALARM_VOICE_ADD_FROM_CLOUD_FINISH = "alarm_voice_add_from_cloud_finish";
    String ALARM_APPLY_TO_OTHER_FINISH = "alarm_apply_to_other_finish";
    String SWITCH_VIEW_ONLINE = "switch_view_online";
    String SWITCH_VIEW_OFFLINE = "switch_view_offline";
    String SWITCH_VIEW_FORMATTING = "switch_view_formatting";
    /**
     * Upper-case value, unlike most keys here; matching is case-sensitive, so use the constant
     * rather than retyping it.
     */
    String RESPONSE_ERROR_CODE = "ERROR_CODE";
    String DELETE_CHANNEL_IN_MEMORY = "delete_channel_in_memory";
    String HPS_CONNECTION_PLAYBACK_OVER = "hps_connection_playback_over";
    String EDIT_CHANNEL_DIALOG = "edit_channel_dialog";
    String PRIVACY_MASKING = "privacy_masking";
    String PRIVACY_MASKING_SWITCH = "privacy_masking_switch";
    String NETWORK_STATE = "NETWORK_STATE";
    String SELECTED_DEVICE_CHANGE = "selected_device_change";
    String TIME_EDIT_CLICK_CALLBACK = "time_edit_click_callback";
    String PERIOD_DELETE_SELECTED_CALLBACK = "period_delete_selected_callback";
    String CUSTOMER_STATISTICS = "customer_statistics";
    String DELETE_FILES ="delete_files";
    String SAVE_FILES = "save_files";
    String PLAY_DELAY_REPORT = "play_delay_report";
    String PLAY_RESULT_STATUS = "play_result_status";
    /**
     * The value carries a "play_" prefix that the constant's name lacks.
     */
    String LIVE_STATUS_EVENT = "play_live_status_event";
    String HEAT_MAP_ENABLE = "heat_map_enable";
    String SWITCH_RATE_BIT = "switch_rate_bit";
    String PLAY_GESTURE_EVENT_SINGLE = "play_gesture_event_single";
    String PLAY_GESTURE_EVENT_DOUBLE = "play_gesture_event_double";
    String PLAY_GESTURE_EVENT = "play_gesture_event";
    String LIVE_DISABLE_SLIDING = "live_disable_sliding";

}
