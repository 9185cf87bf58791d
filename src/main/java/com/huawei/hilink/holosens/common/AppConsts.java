/*
 * Holds app-wide constants: file-system locations under three storage roots, plus numeric and
 * string codes for view types, device and channel states, user roles, billing states, access
 * protocols and limits. The path strings form a chain that is computed once, in textual order,
 * when the class is first loaded. SD_CARD_PATH comes from the app's external cache directory,
 * APP_PATH is built from it, and most subdirectories are built from APP_PATH. APP_MEDIA_PATH roots
 * a parallel tree in the external files directory, and SD_CARD_ALBUM_PATH roots one in shared
 * external storage. Loading the class calls App.getInstance(), so that call must be able to return
 * the application object by then.
 */
package com.huawei.hilink.holosens.common;

import android.os.Environment;

import com.huawei.hilink.holosens.App;

import java.io.File;

/**
 * 应用常量
 *
 */
public class AppConsts {
    /**
     * Device view types start at 2, so they never collide with the message view types 0 and 1
     * below.
     */
    public static final int DEVICE_VIEW_TYPE_COLLAPSE = 2;     // 设备收缩
    public static final int DEVICE_VIEW_TYPE_EXPAND = 3;     // 设备展开

    public static final int MESSAGE_VIEW_TYPE_LARGE = 0;    //  消息大图
    public static final int MESSAGE_VIEW_TYPE_SMALL = 1;    //  消息小图

    /**
     * This is a compile-time constant, so code that branches on it is fixed when compiled rather
     * than decided at run time.
     */
    public static final boolean DEBUG_STATE = false;
    public static final String APP_NAME = "HoloSens";

    /**
     * 文件目录
     */
    public static String SD_CARD_PATH = App.getInstance().getExternalCacheDir().getPath() + File.separator;
    /**
     * Built from SD_CARD_PATH once, at class load. SD_CARD_PATH is not final, but reassigning it
     * later does not change this value or any path derived from it. Example: a cache root of
     * /a/cache/ gives /a/cache/HoloSens/.
     */
    public static final String APP_PATH = SD_CARD_PATH + AppConsts.APP_NAME + File.separator;
    public static final String ALARM_IMAGE_PATH = APP_PATH + "record_alarm_image" + File.separator;  //旧版告警图片目录,无意义

    /**
     * Second root, in the app's external files directory rather than the cache. Constants built on
     * it reuse the directory names used under APP_PATH, so CAPTURE_PATH and CAPTURE_PATH_PREV both
     * end in capture/ but under different roots.
     */
    public static final String APP_MEDIA_PATH = App.getInstance().getExternalFilesDir(null).getPath() + File.separator + AppConsts.APP_NAME + File.separator;

    /**
     * Directory constants end with File.separator so a file name can be appended directly. The
     * three AP entries below are file paths inside this directory, not directories.
     */
    public static final String AP_PATH = APP_PATH + "ap" + File.separator;
    public static final String AP_CA_PATH = AP_PATH + "HW_CA.pem";
    public static final String AP_CERT_PATH = AP_PATH + "app_cert.pem";
    public static final String AP_KEY_PATH = AP_PATH + "app.key";

    //应用生成日志目录
    public static final String LOG_PATH = APP_PATH + "log" + File.separator;
    public static final String LOG_APP_PATH = APP_PATH + "log_app" + File.separator;
    public static final String PLAY_LOG_PATH = APP_PATH + "play" + File.separator;
    public static final String LOG_ACCOUNT_PATH = APP_PATH + "log_accout" + File.separator;
    public static final String LOG_CLOUD_PATH = APP_PATH + "log_cloud" + File.separator;
    /**
     * The _PREV variant sits under APP_PATH, while the unsuffixed one sits under APP_MEDIA_PATH;
     * the same pairing repeats for capture, video, scene and download.
     */
    public static final String DIR_RECORD_DOWNLOAD_PREV = APP_PATH + "downloads" + File.separator;       // 录像下载目录
    public static final String DIR_RECORD_DOWNLOAD = APP_MEDIA_PATH + "downloads" + File.separator;       // 录像下载目录
    /**
     * A file, not a directory, placed inside the download tree under APP_MEDIA_PATH.
     */
    public static final String DOWNLOAD_RECORD_LIST_FILE = DIR_RECORD_DOWNLOAD + "DownloadRecords.txt";

    /**
     * Not final, unlike its neighbours, so its value can be reassigned at run time.
     */
    public static String LOG_MIX_PATH = APP_PATH + "log_mix" + File.separator;    //日志文件和rtsp混合文件生成目录
    public static final String LOG_PUSH_PATH = APP_PATH + "log_push" + File.separator;
    public static final String LOG_PUSH_TEMP_PATH = APP_PATH + "temp_push" + File.separator;

    /**
     * Resolves to exactly the same string as CAPTURE_PATH on the next line; VIDEO_PATH_OLD and
     * VIDEO_PATH likewise match.
     */
    public static final String CAPTURE_PATH_OLD = APP_MEDIA_PATH + "capture" + File.separator;       // 预览图像目录 预览生成的码流保存目录
    public static final String CAPTURE_PATH = APP_MEDIA_PATH + "capture" + File.separator;
    /**
     * The temporary capture directory sits under APP_PATH, not under the media root.
     */
    public static final String CAPTURE_PATH_TEMP = APP_PATH + "capture_temp" + File.separator;
    public static final String CAPTURE_PATH_PREV = APP_PATH + "capture" + File.separator;

    public static final String VIDEO_PATH_OLD = APP_MEDIA_PATH + "video" + File.separator;       // 预览图像目录 预览生成的码流保存目录
    public static final String VIDEO_PATH = APP_MEDIA_PATH + "video" + File.separator;
    public static final String VIDEO_PATH_TEMP = APP_PATH + "video_temp" + File.separator;
    public static final String VIDEO_PATH_PREV = APP_PATH + "video" + File.separator;

    public static final String DOWNLOAD_VIDEO_PATH = APP_PATH + "downvideo" + File.separator;
    /**
     * Same string as HEAD_PATH below, so both name one directory.
     */
    public static final String USERCENTER_IMAGE_HEAD = APP_PATH + "head" + File.separator;  //用户相关图片存放路径
    /**
     * The leading dot makes this a hidden directory name on Unix-like file systems such as
     * Android's.
     */
    public static final String AD_PATH = APP_PATH + ".ad" + File.separator;//广告路径
    public static final String WELCOME_IMG_PATH = APP_PATH + "welcome" + File.separator;
    public static final String TEMP_PATH = APP_PATH + "temp" + File.separator;
    public static final String FACE_IMAGE_PATH = APP_PATH + "faceImage" + File.separator;
    public static final String FEEDBACK_PATH = APP_PATH + "feedback" + File.separator;  //辅助功能日志打包校验存储路径
    public static final String HEAD_PATH = APP_PATH + "head" + File.separator;   //用户头像路径

    public static final String SCENE_PATH = APP_MEDIA_PATH + "scene" + File.separator;
    public static final String SCENE_PATH_PREV = APP_PATH + "scene" + File.separator;
    /**
     * Takes two %s arguments joined by an underscore. Formatting with "a" and "b" yields
     * SCENE_PATH followed by a_b.jpg, while SCENE_FILE_FORMAT yields just a_b.jpg. Both are
     * non-final.
     */
    public static String SCENE_PATH_FORMAT = SCENE_PATH + "%s_%s.jpg";
    public static String SCENE_FILE_FORMAT = "%s_%s.jpg";

    public static final String DOWNLOAD_PREV = APP_PATH + "download" + File.separator;
    public static final String DOWNLOAD = APP_MEDIA_PATH + "download" + File.separator;
    public static final String ALARM_IMG_PATH = APP_PATH + "alarmimage" + File.separator;
    public static final String ALARM_IMG_PATH_E = APP_PATH + "alarmimage_jav" + File.separator; //国标设备告警图标路径
    public static final String ALARM_IMG_PATH_DETAIL = APP_PATH + "alarmimage_detail" + File.separator;
    public static final String GROUP_IMG_PATH = APP_PATH + "group_image" + File.separator;       // 群组图片目录
    public static final String CLOUD_PATH = APP_PATH + "cloudimage" + File.separator;
    public static final String JNI_CACHE_PATH = APP_PATH + "cache_jni" + File.separator;

    /**
     * A relative path with no root, so the caller decides which directory it is resolved against.
     */
    public static final String CAPTURE_SOUND_FILE = "capture" + File.separator + "capture.wav";
    public static final String DEVICE_UPDATE = "1";

    // 文件路径-言配
    public static final String ALARM_VOICE_PATH = APP_PATH + "alarm_voice" + File.separator;   //言配生成录音音频存放路径
    public static final String ALARM_VOICE_RECORD_PCM_PATH = ALARM_VOICE_PATH + File.separator + "audio.pcm";      //言配录音扫描文本存放路径
    public static final String ALARM_VOICE_RECORD_WAV_PATH = ALARM_VOICE_PATH + File.separator + "audio.wav";      //言配录音扫描文本存放路径
    public static final String ALARM_VOICE_TEXT_VOICE_PATH = ALARM_VOICE_PATH + File.separator + "textToVoice.wav";      //言配文本转语音存放路径

    public static final String CLOUD_VOICE_PATH = APP_PATH + "cloud_voice" + File.separator;   //云喇叭录音音频存放路径

    // 应用外部文件目录
    public static String SD_CARD_MEDIA_PATH = App.getInstance().getExternalFilesDir(null).getPath() + File.separator;

    //告警语音分享音频最大分享个数
    public static final int MAX_ALARM_VOICE_SHARE_SELECTED_COUNT = 10;
    public static final String PLAY_LOG_NAME = "play_log.txt";
    /**
     * Equal to APP_PATH plus .logpush/ at load time, but built from SD_CARD_PATH directly and left
     * non-final.
     */
    public static String LOG_PATH_EXT = SD_CARD_PATH + AppConsts.APP_NAME + File.separator + ".logpush" + File.separator;

    // 系统外部存储根目录
    public static final String SD_CARD_ALBUM_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator;
    public static final String CAPTURE_ALBUM_PATH = SD_CARD_ALBUM_PATH + AppConsts.APP_NAME + File.separator + "album" + File.separator;
    public static final String CAPTURE_ALBUM_VIDEO_PATH = SD_CARD_ALBUM_PATH + AppConsts.APP_NAME + File.separator + "video" + File.separator;
    /**
     * Environment.DIRECTORY_DCIM is the standard DCIM folder name, so this is the root followed by
     * DCIM/HoloSens/.
     */
    public static final String LOCAL_MEDIA_SAVE_PATH_Q = SD_CARD_ALBUM_PATH + Environment.DIRECTORY_DCIM + File.separator + AppConsts.APP_NAME + File.separator;
    /**
     * QR_PATH is the HoloSens folder itself, the parent of the album and video directories above.
     */
    public static final String QR_PATH = SD_CARD_ALBUM_PATH + AppConsts.APP_NAME + File.separator;

    public static final int BIZ_ACC_ANDROID = 16;  //0x10 安卓ID

    //视频通道共享次数上限
    public static final int CHANNEL_SHARE_TIMES_LIMIT = 100; //视频通道共享次数

    //用户角色
    public static final int USER_ROLE_COMPANY_MANAGER = 1;  //企业管理员
    public static final int USER_ROLE_COMPANY_MEMBER = 2;  //企业员工
    public static final int USER_ROLE_DEPARTMENT_MANAGER = 3;    //部门负责人
    public static final String USER_ROLE_STR_COMPANY_MANAGER = "1";  //企业管理员
    public static final String USER_ROLE_STR_COMPANY_MEMBER = "2";  //企业员工
    public static final String USER_ROLE_STR_DEPARTMENT_MANAGER = "3";    //部门负责人

    public static final int HAS_PERIMETER_ABILITY = 1;  // 有区域入侵能力
    public static final int NOT_HAS_PERIMETER_ABILITY = 0;  // 无区域入侵能力
    public static final String ALARM_TYPE_DETECTION = "SMD_DETECTION";        // 移动检测告警类型

    public static final String E20_DEVICE_SSID_PREFIX = "HW_E20";//E20设备wifi信息SSID前缀
    public static final String E50_DEVICE_SSID_PREFIX = "HW_E50";//E50设备wifi信息SSID前缀
    public static final String E51_DEVICE_SSID_PREFIX = "HW_E51";//E51设备wifi信息SSID前缀
    public static final String CHANNEL_FULL_RECORD_ARREAR = "FULL_RECORD_ARREAR";    //全时录像欠费
    /**
     * Holds the token wrapped in literal double-quote characters, so the 18-character
     * FULL_RECORD_ARREAR becomes 20 characters. The other _WITH_QUOTATION constants follow the
     * same rule.
     */
    public static final String CHANNEL_FULL_RECORD_ARREAR_WITH_QUOTATION = "\"" + CHANNEL_FULL_RECORD_ARREAR + "\"";
    public static final String CHANNEL_FULL_RECORD_GRANT = "FULL_RECORD_GRANT";    //全时录像开通
    public static final String CHANNEL_FULL_RECORD_GRANT_WITH_QUOTATION = "\"" + CHANNEL_FULL_RECORD_GRANT + "\"";
    public static final String CHANNEL_MANAGEMENT_ARREAR = "MANAGEMENT_ARREAR"; // 摄像头交流欠费
    public static final String CHANNEL_MANAGEMENT_ARREAR_WITH_QUOTATION = "\"" + CHANNEL_MANAGEMENT_ARREAR + "\"";
    public static final String CHANNEL_MANAGEMENT_CLOSED = "MANAGEMENT_CLOSED"; // 摄像头交流关停
    public static final String CHANNEL_MANAGEMENT_GRANT = "MANAGEMENT_GRANT";   //摄像头交流开通
    public static final String CHANNEL_MANAGEMENT_GRANT_WITH_QUOTATION = "\"" + CHANNEL_MANAGEMENT_GRANT + "\"";
    public static final String CHANNEL_ID_FOR_DIRECT_CONNECT_DEVICE_UPDATE_CHECK = "-1";

    /**
     * The numeric codes are not in display order: offline is 0, online 1 and unregistered 2. The
     * _STR constants give the text form of each.
     */
    public static final int DEVICE_STATUS_OFFLINE = 0;      // 离线
    public static final String DEVICE_STATUS_OFFLINE_STR = "OFFLINE";      // 离线字符串
    public static final int DEVICE_STATUS_UNREGISTERED = 2; // 未注册
    public static final String DEVICE_STATUS_UNREGISTERED_STR = "UNREGISTERED"; // 未注册字符串
    public static final int DEVICE_STATUS_ONLINE = 1;       // 在线
    public static final String DEVICE_STATUS_ONLINE_STR = "ONLINE";       // 在线字符串

    public static final int CHANNEL_STATUS_OFFLINE = 0;      // 离线
    public static final String CHANNEL_STATUS_OFFLINE_STR = "OFFLINE";      // 离线字符串
    /**
     * Channel codes reuse 0 and 1 for offline and online, but here 2 means unallocated rather than
     * unregistered.
     */
    public static final int CHANNEL_STATUS_UNALLOCATED = 2;  // 未分配
    public static final String CHANNEL_STATUS_UNALLOCATED_STR = "UNALLOCATED";  // 未分配字符串
    public static final int CHANNEL_STATUS_ONLINE = 1;       // 在线
    public static final String CHANNEL_STATUS_ONLINE_STR = "ONLINE";       // 在线字符串

    //日期格式
    public static final String FORMATTER_REMOTE_DATE = "%04d-%02d-%02d";

    //接入协议
    public static final int CONNECT_TYPE_HOLO = 1;      // 好望协议
    /**
     * Each protocol has an int code, a string code and a Chinese display label.
     */
    public static final String ACCESS_TYPE_HOLO = "HOLO";      // 好望协议
    public static final String ACCESS_TYPE_HOLO_LABEL = "好望协议";      // 好望协议
    public static final int CONNECT_TYPE_GB28181 = 2;   // 国标协议
    public static final String ACCESS_TYPE_GB28181 = "GB28181";      // 国标协议
    public static final String ACCESS_TYPE_GB28181_LABEL = "国标协议";      // 国标协议

    public static final String SWITCH_OPEN = "ON";              // 开关能力开 字符串形式
    public static final String SWITCH_CLOSE = "OFF";            // 开关能力关 字符串形式

    //录音格式
    public static final int RECORD_AMR = 0;      // amr格式录音
    public static final int RECORD_ALAW = 1;      // alaw格式录音

    public static final int STORAGE_CARD_FORMATTING = 3;//存储卡正在格式化

    public static final int ALARM_DETAIL_REQUEST_CODE = 200;

    public static final String FEEDBACK_CHANNEL_PERSONAL = "APP-PERSONAL";//反馈发送来源渠道 -个人
    public static final String FEEDBACK_CHANNEL_ENTERPRISE = "APP-ENTERPRISE";//反馈发送来源渠道 -企业

    public static final int FAVORITE_CHANNEL_MAX_COUNT = 20;

    public static final int RETRY_TIMES = 4;                // 请求重试次数

    public static final int NETWORK_REQUEST_TIMEOUT_SECONDS = 20;     //网络请求超时时间

    public static final int USER_TYPE_PERSONAL = 0;            //个人
    public static final int USER_TYPE_ENTERPRISE = 1;          //企业

    public static final int WHAT_GET_VERIFY_CODE = 0x2023;          //获取手机验证码

    // 点击添加成员/邀请成员时单次最大可选成员数量
    public static final int MAX_USER_SELECTED_COUNT = 100;

    public static final int MAX_GROUP_MEMBER_SELECTED_COUNT = 100;

    // 点击添加群成员时，群成员数量
    public static final int MAX_GROUP_MEMBER_COUNT = 100;
    /**
     * 15*60*1000 evaluates to 900000, which is 15 minutes if the value is counted in milliseconds.
     */
    public static final int SHARE_INPUT_PASSWORD_INTERVAL = 15*60*1000;

    /**
     * File extensions include the leading dot, so they can be appended to a base name directly.
     */
    public static final String IMAGE_JPG_KIND = ".jpg";
    public static final String IMAGE_PNG_KIND = ".png";
    public static final String VIDEO_MP4_KIND = ".mp4";
    public static final String VIDEO_M3U8_KIND = ".m3u8";
}
