/*
 * Holds the relative request paths for the app's server calls as String constants, grouped loosely
 * by area: accounts, personal devices and channels, enterprise organizations, sharing, alarms,
 * playback and cloud storage. No value carries a scheme or host, so each is only usable once
 * joined to a base address held elsewhere. Segments in braces such as {user_id}, {device_id} or
 * {channel_id} are per-request slots, while UPDATE_READ_STATUS and GET_ALARM_LIST_PERSONAL use a
 * %s format slot instead. Many constants hold identical strings, so editing one never changes its
 * twins, and each caller must be traced by constant name rather than by path.
 */
package com.huawei.hilink.holosens.data.network.api;

/**
 * Interface fields are implicitly public, static and final, and String constants like these are
 * compile-time constants that the compiler copies into every class that reads them, so after
 * changing a value each class using it must be recompiled.
 */
public interface URLS {
    /**
     * REGISTER, FORGET_PWD, LOGIN and LOGOUT contain no slots and are usable exactly as written,
     * unlike MODIFY_PASSWORD and MODIFY_USER_INFO below, which embed {user_id}.
     */
    String REGISTER = "/v1/users/register";
    String FORGET_PWD = "/v1/users/forget-pwd";
    /**
     * The constant itself never changes, so a real value has to be substituted for {user_id} on
     * every call; sending it unreplaced would put the literal braces into the request path.
     */
    String MODIFY_PASSWORD = "/v1/users/{user_id}/password";
    String MODIFY_USER_INFO = "/v1/users/{user_id}/info";
    String LOGIN = "/v1/users/login";
    String TEST_LOGIN = "/v2/eums/login";
    /**
     * RENEW_AL_TOKEN and RENEWAL_TOKEN both end in a renewal segment but are different paths, one
     * under /v1/users with a {user_id} slot and one under /v2/eums with none.
     */
    String RENEW_AL_TOKEN = "/v1/users/{user_id}/tokens/renewal";
    String LOGOUT = "/v1/users/logout";
    String CANCEL_ACCOUNT = "/v1/users/cancellation";
    String LOGIN_CLIENTS = "/v1/users/{user_id}/login-clients";
    String DELETE_CLIENT = "/v1/users/{user_id}/clients/batch-delete";
    String MODIFY_CLIENT_NAME = "/v1/users/{user_id}/clients/{client_id}";
    String VERIFY_CODE = "/v1/users/verification-code";
    /**
     * Here the user slot follows the version segment, as in /v1/{user_id}/users, while the
     * neighbouring account paths put it after /users, so substitution cannot assume a fixed
     * position for {user_id}.
     */
    String GET_VERIFICATION_CODE = "/v1/{user_id}/users/verification-codes";
    /**
     * CONSENT_AGREEMENT_VERSION, GET_ST_CONSENTS_VERSION and PUT_ST_CONSENTS_VERSION are the same
     * string; what separates their requests is how callers use them, not the path.
     */
    String CONSENT_AGREEMENT_VERSION = "/v1/users/consents";
    String GET_ST_CONSENTS_VERSION = "/v1/users/consents";
    String PUT_ST_CONSENTS_VERSION = "/v1/users/consents";

    /**
     * Most personal device paths from here on start with /v1/{user_id}/ and nest {device_id} and
     * {channel_id}, so a channel call needs all three values, whereas the /v1/udms paths such as
     * ADD_DEVICE and DELETE_DEVICE have no slots.
     */
    String SEARCH_DEVICES = "/v1/{user_id}/devices";
    String ADD_DEVICE = "/v1/udms/add_device";
    /**
     * GB28181_DEVICE_PARAM_EDIT and APP_EDIT_DEVICE are one string; GB28181_DEVICE_PARAM_EDIT_NEW
     * and GB28181_DEVICE_PARAM_EDIT_PC further down are separate paths.
     */
    String GB28181_DEVICE_PARAM_EDIT = "/v2/eudms/devices/edit_gb28181_device_app";
    String APP_EDIT_DEVICE = "/v2/eudms/devices/edit_gb28181_device_app";
    String DELETE_DEVICE = "/v1/udms/del_devices";
    /**
     * MODIFY_CHANNEL_NAME, PUT_ST_CHANNEL_INFO and GET_ST_CHANNEL_INFO all hold this same channel
     * path.
     */
    String MODIFY_CHANNEL_NAME = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}";
    String GET_HISTORY_ALARM = "/v2/{user_id}/alarms/history";
    /**
     * GET_HISTORY_ALARM, DELETE_ALARM and GET_ST_ALARM_LIST share /v2/{user_id}/alarms/history,
     * while NEW_ALARM_QUERY further down uses the /v1 form of that path.
     */
    String DELETE_ALARM = "/v2/{user_id}/alarms/history";
    String GET_READ_STATUS = "/v2/{user_id}/alarms/history/tag-read-status";
    String SHARE_POWERS = "/v1/udms/{user_id}/shares/powers";
    String TEXT_TO_VOICE = "/v1/udms/{user_id}/voices";
    String NVR_CHANNELS = "/v1/udms/get_nvr_channel";
    String DEVICE_INFO = "/v1/udms/get_device_info";
    String GET_CHANNEL_SHARE_DETAIL = "/v1/{user_id}/shares/channels-detail";
    String GET_ACCOUNT_SHARE_DETAIL = "/v1/{user_id}/shares/{share_id}/users-detail";
    /**
     * device_id and channel_id appear as bare words without braces, so a replacement that looks
     * for {device_id} does not match them; only replacing the bare words changes this path.
     */
    String SEND_CMD = "/v1/udms/send_cmd/device_id/channel_id";
    /**
     * The command name becomes the last path segment: user u1, device d1, channel 0 and method m
     * give /v1/u1/devices/d1/0/m.
     */
    String ST_SEND_CMD = "/v1/{user_id}/devices/{device_id}/{channel_id}/{method_name}";
    String UPLOAD_LOG = "/v1/ums/upload_log";
    String GET_APP_VERSION = "/v1/ums/app_last_version";
    String GET_DOWNLOAD_PATH = "/v1/ums/get_download_url";

    /**
     * Enterprise paths under /v2/eums and /v2/eudms mostly have no slots;
     * GET_ENTERPRISE_DEVICE_COUNT sits under /v2/inner instead, and ROLE_USERS is a /v1 path
     * needing both {user_id} and {enterprise_id}.
     */
    String GET_ENTERPRISE_LIST = "/v2/eums/get_enterprise_list_app";
    String GET_ENTERPRISE_DEVICE_COUNT = "/v2/inner/eudms/get_device_count_by_enterprise_id";
    String QUERY_ACCOUNT_STATUS = "/v2/eums/query_account_status";
    String ROLE_USERS = "/v1/{user_id}/enterprises/{enterprise_id}/role-users";

    String GET_TOP_USER_ORG = "v2/eums/get_top_user_org";
    String QUERY_USER_ORG_TREE = "v2/eums/query_user_org_tree";
    String QUERY_WHOLE_PATH = "/v2/eums/query_whole_path";
    String QUERY_USER_ORG = "/v2/eums/query_user_org";
    String GET_USER_ORG = "/v2/eums/get_user_org";

    String ADD_USER_ORG = "/v2/eums/add_user_org";
    String DELETE_USER_ORG = "/v2/eums/del_user_org";
    String MODIFY_ORG_USER_INFO = "v2/eums/modify_user_info";
    String MODIFY_USER_ORG = "/v2/eums/modify_user_org";
    String MOVE_USER_ORG = "/v2/eums/move_user_org";
    String REINVITE_USER = "/v2/eums/reinvite_user";
    String INPUT_USER_INFO = "/v2/eums/input_user_info";
    String RENEWAL_TOKEN = "/v2/eums/renewal_token";
    String DELETE_ENTERPRISE_USER = "/v2/eums/delete_enterprise_user";
    /**
     * ADD_VOICE, DEL_VOICE and GET_VOICE_DETAIL share one path ending in {file_name}; by URL
     * syntax a raw slash in the substituted name would add an extra path segment, so such
     * characters need percent-encoding first.
     */
    String ADD_VOICE = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/alarm-voices/{file_name}";
    String ALL_DEVICE_LIST = "/v1/udms/get_all_devices";
    String GET_USER = "/v2/eums/get_user";
    /**
     * MOVE_DEVICES_ORG and MOVE_DEVICES hold the same string.
     */
    String MOVE_DEVICES_ORG = "/v2/eudms/devices/move_devices";
    String QUERY_DEVICE_AND_ORG = "/v2/eudms/devices/query_device_and_org";
    String DELETE_DEVICE_ORG = "/v2/eudms/devices/delete_device_org";
    String DEL_SINGLE_DEVICE_ORG = "/v2/eudms/devices/del_single_device_org";
    String DELETE_ENTERPRISE_DEVICE = "/v2/eudms/devices/delete_device";
    String ADD_DEVICE_ORG = "/v2/eudms/devices/add_device_org";
    String GET_CHILD_ORG = "/v2/eudms/devices/get_child_org";
    String EDIT_DEVICE_ORG = "/v2/eudms/devices/edit_device_org";
    String GET_ORG_BY_PARENT_ID = "/v2/eudms/devices/get_org_by_parent_id";
    String ADD_SINGLE_OPERATOR = "/v2/eudms/devices/add_single_operator";
    String MOVE_DEVICES = "/v2/eudms/devices/move_devices";
    String QUERY_DEV_ORG_WHOLE_PATH = "/v2/eudms/devices/query_whole_path";
    String ADD_DEVICE_TO_SERVER = "/v2/eudms/devices/add_user_devices";
    String DEL_SINGLE_OPERATOR = "/v2/eudms/devices/del_single_operator";
    String ADD_GUOBIAO_DEVICE = "/v2/eudms/devices/add_gb28181_device";
    String EUDMS_GET_USER_DEVICE_ORG_LIST = "/v2/eudms/devices/get_user_device_org_list";
    String GET_CONNECT_INFO_GB = "/v2/eudms/devices/get_gb28181_livestream";
    String GET_CONNECT_INFO_HOLO = "/v2/eudms/devices/get_holo_livestream";
    String GET_FAVORITE_LIST = "/v2/eudms/devices/get_favorite_list";

    String GET_FAVORITE_STATUS = "/v2/eudms/devices/get_favorite_status";

    String ADD_FAVORITE = "/v2/eudms/devices/add_favorite";
    /**
     * Unlike the placeholder-free /v2/eudms favorite paths around it, BATCH_DELETE_FAVORITE is a
     * /v1 path that needs {user_id}.
     */
    String BATCH_DELETE_FAVORITE = "/v1/{user_id}/devices/channels/favorite/delete";
    String EUDMS_GET_USER_DEVICE_LIST = "/v2/eudms/devices/get_user_device_list";

    /**
     * enterprise_id, device_id, channel_id and method_name appear here as bare words, while
     * SEND_PTZ_CMD and MODIFY_HOLO_DEVICE_NAME wrap the same names in braces;
     * EUDMS_GET_ORG_DEVICES below likewise uses bare enterprise_id and org_id.
     */
    String EUDMS_DEV_SEND_CMD = "/v2/eudms/send_cmd/enterprise_id/device_id/channel_id/method_name";

    String EUDMS_GET_ORG_DEVICES = "/v1/internal/eudms/enterprises/enterprise_id/orgs/org_id/devices";
    /**
     * GET_CHANNELS_OLD braces the same two names that its neighbour leaves bare, so the two need
     * different substitution.
     */
    String GET_CHANNELS_OLD = "/v1/internal/eudms/enterprises/{enterprise_id}/orgs/{org_id}/channels";

    String GET_CHANNELS = "/v1/{user_id}/devices/channels";
    /**
     * GET_DEVICE_ABILITY and GET_DEVICES_ABILITY are one string.
     */
    String GET_DEVICE_ABILITY = "/v1/{user_id}/devices/ability";
    String GET_DEVICES_ABILITY = "/v1/{user_id}/devices/ability";
    /**
     * {device_model} is the only slot and there is no user segment, so the request is built from
     * the model value alone.
     */
    String GET_DEVICE_CHARACTERISTIC_CONFIG = "/v1/operation/device-features/{device_model}";
    String GET_DEVICE_PWD_STATUS = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/security-key";
    String GET_HOLO_CHANNEL_INFO = "/v2/eudms/devices/get_holo_channel_info";
    String GET_HOLO_NVR_CHANNEL = "/v2/eudms/devices/get_holo_nvr_channel";
    String GET_HOLO_DEVICE_DETAIL = "/v2/eudms/devices/get_holo_device_detail";

    String DEL_VOICE = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/alarm-voices/{file_name}";
    String GET_VOICE_DETAIL = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/alarm-voices/{file_name}";
    /**
     * START_PERSONAL_CALL_PTZ, SEND_PTZ_HEARTBEAT and SET_PRIVACY_MASKING are per-channel paths,
     * each needing user, device and channel values.
     */
    String START_PERSONAL_CALL_PTZ = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/ptz-spin";
    String GET_TIME_ZONE = "/v1/{user_id}/time-zone";
    String CHECK_SHARE_ENABLE = "/v1/udms/share/verify_user_can_share";
    String MODIFY_SHARE = "/v1/{user_id}/shares/{share_detail_id}";
    String DELETE_SHARE = "/v1/udms/{user_id}/shares";

    String GET_SHARE_SEND_LIST = "/v1/udms/share/get_own_share";
    /**
     * Playback and cloud record paths under /v2/eudms have no slots, whereas
     * CLOUD_STORAGE_RECORD_LIST and CLOUD_RECORD_PLAY_URL further down embed user, device and
     * channel.
     */
    String GB_LOCAL_PLAY_BACK_URL = "/v2/eudms/devices/get_gb28181_recording_playback";
    String CLOUD_PLAY_BACK_URL = "/v2/eudms/devices/get_csps_recording_playback";
    String QUERY_CLOUD_RECORD_LIST = "/v2/eudms/devices/query_csg_record_list";

    /**
     * POST_ST_DEV_REMOTE_CONFIG and ALARM_CONFIG_TEMPLATE hold the same string.
     */
    String POST_ST_DEV_REMOTE_CONFIG = "/v1/{user_id}/devices/{device_id}/template";
    String REQUEST_ALL_GROUPS = "/v1/{user_id}/channel-groups";
    String REQUEST_ALL_GROUP_CHANNELS = "/v1/{user_id}/cluster/channels";

    /**
     * Sharing paths key on different ids: MODIFY_SHARE and GET_SHARE_POWER_DETAIL take
     * {share_detail_id}, while GET_ACCOUNT_SHARE_DETAIL takes {share_id}.
     */
    String CREATE_SHARE = "/v1/{user_id}/shares/batch-add";
    String SEARCH_SHARE_ACCOUNT = "/v1/{user_id}/shares/shared-account";
    String QUERY_SHAREABLE_TIMES = "/v1/{user_id}/shares/devices/channels/shareable-times";
    String GET_OWN_CHANNELS_SHARE = "/v1/{user_id}/shares/own-channels-shares";
    String GET_OWN_USER = "/v1/users/{user_id}/users";
    String GET_OWN_USERS_SHARE = "/v1/{user_id}/shares/own-users-shares";
    String GET_SHARE_TO_ME_LIST = "/v1/{user_id}/shares/others-users-shares";
    String GET_SHARE_POWER_DETAIL = "/v1/{user_id}/shares/{share_detail_id}/power-detail";
    /**
     * AGREE_TO_ENABLE_SNAPSHOT_TAKING and QUERYING_SNAPSHOT_ENABLING_STATUS share
     * /v1/{user_id}/consents, which differs from the /v1/users/consents path used by the consent
     * constants above.
     */
    String AGREE_TO_ENABLE_SNAPSHOT_TAKING = "/v1/{user_id}/consents";

    String MODIFY_PUSH_SWITCH = "/v1/mns/modify_switch";
    /**
     * ALARM_SWITCH, SET_USER_NOTIFICATION_CONFIG and GET_USER_NOTIFICATION_CONFIG are the same
     * string.
     */
    String ALARM_SWITCH = "/v1/{user_id}/alarms/push-notice";

    String HANG_UP_CALLING = "/v1/{user_id}/devices/{device_id}/intercom";
    /**
     * The /v1/udms PTZ family pairs GET_ and RELEASE_ control-token paths with
     * SEND_PTZ_CMD_PERSONAL, whose {control_token} segment sits beside {device_id} and
     * {channel_id}; the /v2/eudms family below has the same pattern with an extra {enterprise_id}
     * and a ptz segment.
     */
    String GET_PTZ_CONTROL_TOKEN_PERSONAL = "/v1/udms/ptz/get_control_token";
    String SEND_PTZ_CMD_PERSONAL = "/v1/udms/send_cmd/{device_id}/{channel_id}/{control_token}";
    String RELEASE_PTZ_CONTROL_TOKEN_PERSONAL = "/v1/udms/ptz/release_control_token";
    String GET_PERSONAL_HOLO_CHANNEL_INFO = "/v1/udms/get_channel_info";
    String GET_CONNECT_INFO_HOLO_PERSONAL = "/v1/udms/do_connect_device_jvmp";
    String SEND_PTZ_HEARTBEAT = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/ptz/heartbeat";
    String SET_PRIVACY_MASKING = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/ptz/mask";

    /**
     * SET_TOP and GET_TOP_LIST are the same string.
     */
    String SET_TOP = "/v1/{user_id}/top-objects";
    String GET_TOP_LIST = "/v1/{user_id}/top-objects";

    String GET_STREAM_DETAIL = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/stream-detail";
    String DELETE_TARGETS = "/v1/{user_id}/target/batch-delete";

    String GET_VIDEO_LIST = "/v1/discover/videos";
    String GET_INFORMATION_LIST = "/v1/discover/informations";
    /**
     * {id} is the sole slot; id 42 gives /v1/discover/view-count/42.
     */
    String VIEW_COUNT = "/v1/discover/view-count/{id}";

    String FIRMWARE_GET_UPGRADE_DETAIL = "/v1/udms/firmware_get_upgrade_detail";
    String GB28181_DEVICE_PARAM_EDIT_NEW = "/v1/{user_id}/devices/{device_id}";

    String GB28181_DEVICE_PARAM_EDIT_PC = "/v2/eudms/devices/modify_gb28181_device_pc";
    /**
     * MODIFY_GB28181_CHANNEL_NAME and MODIFY_GB_CHANNEL_NAME hold the same path.
     */
    String MODIFY_GB28181_CHANNEL_NAME = "/v2/eudms/devices/modify_gb28181_channel_name";
    String MODIFY_GB_CHANNEL_NAME = "/v2/eudms/devices/modify_gb28181_channel_name";
    String GET_DEV_WIFI_INFO = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/ptz/wifi_get_info";
    String GET_GB28181_CHANNEL_INFO = "/v2/eudms/devices/get_gb28181_channel_info";
    String PUT_ST_CHANNEL_INFO = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}";
    String GET_ST_CHANNELS = "/v1/{user_id}/channels";
    String GET_ST_CHANNEL_INFO = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}";
    String GET_ST_ALARM_LIST = "/v2/{user_id}/alarms/history";
    String GET_ST_ALARM_FILE_LIST = "/v1/{user_id}/alarms/files";
    String GET_ST_PROTOCOLS = "/v1/operation/protocols";
    String SEND_PTZ_CMD = "/v2/eudms/send_cmd/{enterprise_id}/{device_id}/{channel_id}/ptz/{control_token}";
    String GET_PTZ_CONTROL_TOKEN = "/v2/eudms/ptz/get_control_token";
    String RELEASE_PTZ_CONTROL_TOKEN = "/v2/eudms/ptz/release_control_token";
    String GET_ST_RECORDS = "/v2/{user_id}/devices/{device_id}/channels/{channel_id}/media/records";
    /**
     * GET_ST_DEVICE_INFO, PUT_ST_DEVICE_INFO and GB28181_DEVICE_PARAM_EDIT_NEW all hold
     * /v1/{user_id}/devices/{device_id}.
     */
    String GET_ST_DEVICE_INFO = "/v1/{user_id}/devices/{device_id}";
    String PUT_ST_DEVICE_INFO = "/v1/{user_id}/devices/{device_id}";
    String IS_USER_EXIST = "/v1/ums/is_user_exist";
    /**
     * The read and write forms differ only by a /ptz/ segment, both for GET_ROTATE against
     * ROTATE_180 and for GET_LIGHT_SWITCH against LIGHT_SWITCH.
     */
    String GET_ROTATE = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/screen_rotation";
    String ROTATE_180 = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/ptz/screen_rotation";
    String GET_LIGHT_SWITCH = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/switch_control";
    String LIGHT_SWITCH = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/ptz/switch_control";

    String GET_SD_CARD = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/storage-cards";
    String SD_CARD_FORMAT = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/storage-cards/format";
    /**
     * UPGRADE_STATUS_ENTERPRISE below is this same path with its three ids written as bare words
     * rather than braced slots.
     */
    String FIRMWARE_UPGRADE_STATUS = "/v1/eudms/{user_id}/devices/{device_id}/channels/{channel_id}/upgrade-status";
    String GET_ALARM_CONFIG = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/smd-get";
    String SET_ALARM_CONFIG = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/smd-set";
    /**
     * GET_ALARM_LIGHT_CONFIG and SET_ALARM_LIGHT_CONFIG are one string, but for voice the set path
     * adds a {file_name} segment that the get path lacks.
     */
    String GET_ALARM_LIGHT_CONFIG = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/alarm-twinkles/linkage";
    String SET_ALARM_LIGHT_CONFIG = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/alarm-twinkles/linkage";
    String GET_ALARM_VOICE_CONFIG = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/alarm-voices/linkage";
    /**
     * With user u1, device d1, channel 0 and file a.wav, the result is
     * /v1/u1/devices/d1/channels/0/alarms/alarm-voices/a.wav/linkage.
     */
    String SET_ALARM_VOICE_CONFIG = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/alarm-voices/{file_name}/linkage";
    String QUERY_RECORD_DATE_LIST = "/v1/external/{user_id}/cloud-storage/record-dates";
    String ALARM_CONFIG_TEMPLATE = "/v1/{user_id}/devices/{device_id}/template";
    String RESTORE_DEFAULT_VERIFY_CODE = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/verification-code";
    String RESTORE_DEFAULT_RESET_DEVICE = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/reset-device";

    String GET_AGREEMENT_SWITCH = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/intelligent-config";
    String QUERYING_SNAPSHOT_ENABLING_STATUS = "/v1/{user_id}/consents";
    String POST_ST_DEV_UPDATE = "/v1/{user_id}/devices/{device_id}/update";
    String GET_ST_DEV_UPDATE_CHECK = "/v1/{user_id}/devices/{device_id}/update-check";

    String P2P_STS = "/v1/{user_id}/devices/p2p_connect_info_sts";
    String FEEDBACK = "/v3/feedback/upload";

    String CURRENT_RECORD_MODE = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/device-records/record-mode";
    /**
     * QUERY_TIME_POLICY, QUERY_RECORD_PLAN and QUERY_STREAM_TYPE embed enterprise, device and
     * channel, whereas their SET_ counterparts, and CLEAR_RECORD_PLAN, carry only {enterprise_id}
     * in the path.
     */
    String QUERY_TIME_POLICY = "/v1/internal/eudms/{enterprise_id}/devices/{device_id}/channels/{channel_id}/time-policy";
    String SET_TIME_POLICY = "/v1/internal/eudms/{enterprise_id}/devices/channels/time-policy";
    String GET_ST_LIVE_INFO = "/v2/{user_id}/devices/channels/media/live-connections";
    /**
     * GET_ST_PLAYBACK_INFO and GET_HOLO_LOCAL_PLAYBACK are one string.
     */
    String GET_ST_PLAYBACK_INFO = "/v1/{user_id}/devices/channels/p2p-connect/playback";
    String GET_P2P_TOKEN = "/v1/{user_id}/get_p2p_token";

    String GET_SHOP_URLS = "/v1/ums/online_shop_urls";

    //play-delay-report
    String PLAY_DELAY_REPORT = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/play-delay-report";

    String GET_ERROR_CODES = "/v1/operation/error-codes";

    String UPDATE_TOKEN = "/v1/mns/upload_token";
    String GET_ALARM_SUBSCRIPTION = "/v1/{user_id}/alarms/subscription";
    String DETECTION_PLAN_SET = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/detection-plan";
    /**
     * The slot lies in the query string, so its value ends up after ?alarm_type=; alarm_type 1
     * gives .../detection-plan?alarm_type=1, and a value holding & or = would need
     * percent-encoding to stay one parameter.
     */
    String DETECTION_PLAN_GET = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/detection-plan?alarm_type={alarm_type}";
    String FILL_LIGHT_MODE = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/fill-light";
    String MODIFY_READ_STATUS = "/v2/{user_id}/alarms/history/read-status";
    String GET_ALARM_PIC_URL = "/v1/uac/alarms/pic-download-url";
    String STATIC_SNAPSHOT_GET = "/v1/{user_id}/alarms/{data_id}/pictures";
    String UPLOAD_ONE_TOUCH_CALL_RECORD = "/v1/{user_id}/alarms/one-touch-call";
    String ELECTRIC_BICYCLE_ALARM_DETAIL = "/v1/udms/{user_id}/alarms/electric-bicycle";
    String ITEMS_LEFT_ALARM = "/v1/udms/{user_id}/alarms/items-left";
    String ITEMS_REMOVED_ALARM = "/v1/udms/{user_id}/alarms/items-removed";
    String LEAVE_STATION_ALARM = "/v1/udms/{user_id}/alarms/leave-station";
    String GET_DEVICE_SIP = "/v2/eudms/devices/get_device_sip";
    /**
     * DELETE_GROUP and MODIFY_GROUP_INFO share one path, as do CREATE_GROUP and
     * REQUEST_ALL_GROUPS.
     */
    String DELETE_GROUP_MEMBER = "/v1/{user_id}/channel-groups/{group_id}/batch-del";
    String ADD_GROUP_MEMBER = "/v1/{user_id}/channel-groups/{group_id}/batch-add";
    String MODIFY_GROUP_INFO = "/v1/{user_id}/channel-groups/{group_id}";
    String DELETE_GROUP = "/v1/{user_id}/channel-groups/{group_id}";
    String CREATE_GROUP = "/v1/{user_id}/channel-groups";
    String ALARM_VOICE = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/alarm-voices/list";
    /**
     * CLOUD_VOICE_ADD, CLOUD_VOICE_DELETE, CLOUD_VOICE_LIST and CLOUD_VOICE_SET use an
     * alarm-voices segment, while CLOUD_VOICE_DEVICE, CLOUD_VOICE_DISTRIBUTE,
     * CLOUD_VOICE_DISTRIBUTE_RESULT and CLOUD_VOICE_GET use alarms-voices, so the two groups
     * cannot be built from one shared prefix.
     */
    String CLOUD_VOICE_ADD = "/v1/{user_id}/alarms/alarm-voices/{file_name}";
    String CLOUD_VOICE_DELETE = "/v1/{user_id}/alarms/alarm-voices/batch-delete";
    String CLOUD_VOICE_DEVICE = "/v1/{user_id}/alarms/alarms-voices/{file_name}/devices";
    String CLOUD_VOICE_DISTRIBUTE = "/v1/{user_id}/alarms/alarms-voices/{file_name}/distribution";
    String CLOUD_VOICE_DISTRIBUTE_RESULT = "/v1/{user_id}/alarms/alarms-voices/distribution/result";
    String CLOUD_VOICE_GET = "/v1/{user_id}/alarms/alarms-voices/{file_name}";
    String CLOUD_VOICE_LIST = "/v1/{user_id}/alarms/alarm-voices";
    String CLOUD_VOICE_SET = "/v1/{user_id}/alarms/alarm-voices/{file_id}";
    String CLOUD_STORAGE_RECORD_LIST = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/cloud-records";
    String CLOUD_RECORD_PLAY_URL = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/cloud-records/playback-url";
    String GET_GB_28181_DEVICE_DETAIL = "/v2/eudms/devices/get_gb28181_device_detail";
    String GET_INVITATION_ENTERPRISE_LIST = "/v2/eums/get_enterprise_invite_list";
    /**
     * AGREE_JOIN_ENTERPRISE and JOIN_ENTERPRISE hold the same string.
     */
    String AGREE_JOIN_ENTERPRISE = "/v2/eums/join_enterprise";
    String REFUSE_ENTERPRISE = "/v2/eums/reject_enterprise";
    String JOIN_ENTERPRISE = "/v2/eums/join_enterprise";
    String GET_ENTERPRISE_INFO = "/v2/eums/get_app_enterprise_info";
    String GET_INVITE_ENTERPRISE_INFO = "/v2/eums/get_invite_enterprise_info";

    /**
     * Device organization lookups need {user_id} together with either {device_id} or
     * {device_org_id}; SEARCH_DEVICE_ORG needs only the user.
     */
    String ORGANIZATON_INFO_OF_SINGLE_DEVICE = "/v1/{user_id}/devices/{device_id}/device-orgs";
    String QUERY_DEVICE_ORGS = "/v1/{user_id}/device-orgs/{device_org_id}/devices";
    String SEARCH_DEVICE_ORG = "/v1/{user_id}/devices/device-orgs";

    String CLOUD_STORAGE_DETAIL = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/resource-details";

    String MODIFY_CLOUD_STORAGE_STATE = "/v1/{user_id}/devices/channels/resources";

    /**
     * TARGETS, TARGETS_COUNT and ADD_TARGETS share the /v1/{user_id}/targets prefix.
     */
    String TARGETS = "/v1/{user_id}/targets";

    String TARGETS_COUNT = "/v1/{user_id}/targets/count";

    String ADD_TARGETS = "/v1/{user_id}/targets/batch-add";

    String COLLECT_DEVICE_LOG = "/v1/{user_id}/devices/{device_id}/log-collections";

    /**
     * SET_RECORD_PLAN and CLEAR_RECORD_PLAN below are the same string.
     */
    String QUERY_RECORD_PLAN = "/v1/internal/eudms/{enterprise_id}/devices/{device_id}/channels/{channel_id}/record-plan";

    // 设置录像计划
    String SET_RECORD_PLAN = "/v1/internal/eudms/{enterprise_id}/devices/channels/record-plan";

    // 清除录像计划
    String CLEAR_RECORD_PLAN = "/v1/internal/eudms/{enterprise_id}/devices/channels/record-plan";

    String QUERY_STREAM_TYPE = "/v1/internal/eudms/{enterprise_id}/devices/{device_id}/channels/{channel_id}/record-config";

    String SET_STREAM_TYPE = "/v1/internal/eudms/{enterprise_id}/devices/channels/record-config";

    String EVENT_TRACK_UPLOAD_URL = "/v1/tracing-points";

    /**
     * NEW_LOGIN equals LOGIN.
     */
    String NEW_LOGIN = "/v1/users/login";

    String NEW_ALARM_QUERY = "/v1/{user_id}/alarms/history";

    String SET_USER_NOTIFICATION_CONFIG = "/v1/{user_id}/alarms/push-notice";

    String GET_USER_NOTIFICATION_CONFIG = "/v1/{user_id}/alarms/push-notice";

    // 频道告警推送设置
    String SET_CHANNEL_ALARM_FREQUENCY = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/push/frequency";

    // 频道告警推送设置
    String GET_CHANNEL_ALARM_FREQUENCY = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/push/frequency";

    // 频道告警推送设置
    String SET_CHANNEL_NOTIFICATION_CONFIG = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/notice";

    // 频道告警推送设置
    String GET_CHANNEL_NOTIFICATION_CONFIG = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/alarms/notice";

    // 问卷调查
    String QUERY_QUESTIONNAIRE_SURVEY = "/v1/{user_id}/activitys";

    // 问卷调查
    String SUBMIT_QUESTIONNAIRE_SURVEY = "/v1/{user_id}/questionnaire/survey";

    /**
     * GET_PRIVACY_PROTOCOL equals GET_ST_PROTOCOLS.
     */
    String GET_PRIVACY_PROTOCOL = "/v1/operation/protocols";

    /**
     * user_id, device_id and channel_id are bare words here, so only replacing those exact words
     * changes the path.
     */
    String UPGRADE_STATUS_PERSONAL = "/v1/user_id/devices/device_id/channels/channel_id/upgrade-status";

    String UPGRADE_STATUS_ENTERPRISE = "/v1/eudms/user_id/devices/device_id/channels/channel_id/upgrade-status";

    String GET_HOLO_DEVICE_NAME = "/v1/eudms/{user_id}/devices/{device_id}/device-name";

    // 修改设备名称
    String MODIFY_HOLO_DEVICE_NAME = "/v2/eudms/send_cmd/{enterprise_id}/{device_id}/{channel_id}/{method_name}";

    /**
     * GET_PUSH_SWITCH and MODIFY_PUSH_SWITCH sit under /v1/mns with no slots.
     */
    String GET_PUSH_SWITCH = "/v1/mns/get_switch";

    String GET_GB_NVR_CHANNEL = "/v2/eudms/devices/get_gb28181_nvr_channel";

    String ENTERPRISE_ADD_DEVICE = "/v2/eudms/devices/add_holo_device";

    String BATCH_MODIFY_USER_DEVICE_ORG = "v2/eudms/devices/batch_modify_user_device_org";

    String GET_HOLO_LOCAL_PLAYBACK = "/v1/{user_id}/devices/channels/p2p-connect/playback";

    // 黑名单人脸相关
    String FACE_GROUP = "/v1/{user_id}/target-groups";

    /**
     * The face group paths under /v1/uac have no slots, unlike FACE_GROUP above, which needs
     * {user_id}.
     */
    String GET_FACE_GROUP = "/v1/uac/face_group/get";

    String SET_FACE_GROUP_VIP = "/v1/uac/face_group/set_vip";

    String ENABLE_BLACK_LIST = "/v1/uac/face_group/enable_blacklist";

    String SET_FACE_GROUP_BLACK_LIST = "/v1/uac/face_group/set_blacklist";

    String SET_TARGET_IDENTIFY_PROTOCOL = "/v1/{user_id}/devices/{device_id}/channels/targets/authorization";

    String QUERYING_DEVICE_VOLUME_CONTROL = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/voice_control";

    /**
     * SET_TARGET_IDENTIFY_PROTOCOL omits {channel_id} while this query form includes it.
     */
    String QUERYING_TARGET_IDENTIFY_PROTOCOL = "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/targets/authorization";

    String QUERYING_DEVICE_SCREENSHOT_STATE = "/v1/{user_id}/devices/{device_id}/constent";

    /**
     * %s is a java.util.Formatter slot: String.format(UPDATE_READ_STATUS, "x") gives
     * /v1/uac/x/update_read_status, whereas a brace replacement leaves the string unchanged.
     */
    String UPDATE_READ_STATUS = "/v1/uac/%s/update_read_status";

    String GET_ALARM_INFO = "/v1/uac/alarms/info";

    /**
     * GET_FREQUENCY_ALARM_INFO and PERSONAL_GET_ALARM_INFO are one string, and they use a braced
     * {alarm_classification} where the nearby /v1/uac paths use %s.
     */
    String GET_FREQUENCY_ALARM_INFO = "/v1/uac/{alarm_classification}/get_alarm_info";

    String GET_ALARM_LIST = "v1/uac/alarms/history";

    String PERSONAL_GET_ALARM_INFO = "/v1/uac/{alarm_classification}/get_alarm_info";

    /**
     * String.format(GET_ALARM_LIST_PERSONAL, "abc") yields /v1/uac/abc/query_history.
     */
    String GET_ALARM_LIST_PERSONAL = "/v1/uac/%s/query_history";
}
