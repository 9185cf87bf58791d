/*
 * Turns error codes from alarm-voice server responses into user-facing messages through a single
 * enum instance. The constructor fills a HashMap from code strings such as "IVM.10027012" to text
 * read from string resources. The table is built once, when the enum is first used, so each mapped
 * message stays in the language the resources had at that moment. getErrorMsg only reads that map
 * and falls back to R.string.unknown_error for any code not listed.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.util;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;

import java.util.HashMap;
import java.util.Map;

/**
 * error util
 *
 */
public enum AlarmVoiceErrorUtil {
    INSTANCE;

    /**
     * Filled only by initCodeMap; it is package-private and not final, so other classes in this
     * package can still replace it or add entries.
     */
    Map<String, String> mErrorCodes;

    AlarmVoiceErrorUtil() {
        initCodeMap();
    }

    /**
     * Several codes share one message: six of them (10022000, 20000010, 20000025, 10022001,
     * 10022007, 10022036) map to share_alarm_voice_find_device_error. Keys are compared as exact
     * strings, so the "IVM." prefix and the digits must match what the server sends.
     */
    private void initCodeMap() {
        mErrorCodes = new HashMap<>();
        mErrorCodes.put(
            "IVM.10022022",
            App.getInstance()
                .getResources()
                .getString(R.string.error_IVM_10022022));
        mErrorCodes.put(
            "IVM.10022000",
            App.getInstance()
                .getResources()
                .getString(R.string.share_alarm_voice_find_device_error));
        mErrorCodes.put(
            "IVM.20000010",
            App.getInstance()
                .getResources()
                .getString(R.string.share_alarm_voice_find_device_error));
        mErrorCodes.put(
            "IVM.20000025",
            App.getInstance()
                .getResources()
                .getString(R.string.share_alarm_voice_find_device_error));
        mErrorCodes.put(
            "IVM.10022001",
            App.getInstance()
                .getResources()
                .getString(R.string.share_alarm_voice_find_device_error));
        mErrorCodes.put(
            "IVM.10022007",
            App.getInstance()
                .getResources()
                .getString(R.string.share_alarm_voice_find_device_error));

        mErrorCodes.put(
            "IVM.90000001",
            App.getInstance()
                .getResources()
                .getString(R.string.share_alarm_voice_server_error));
        mErrorCodes.put(
            "IVM.90000008",
            App.getInstance()
                .getResources()
                .getString(R.string.share_alarm_voice_server_error));

        mErrorCodes.put(
            "IVM.20000030",
            App.getInstance()
                .getResources()
                .getString(R.string.share_alarm_voice_no_permission_error));
        mErrorCodes.put(
            "IVM.10022036",
            App.getInstance()
                .getResources()
                .getString(R.string.share_alarm_voice_find_device_error));
        mErrorCodes.put(
            "IVM.10022042",
            App.getInstance()
                .getResources()
                .getString(R.string.share_alarm_voice_no_permission_error));

        mErrorCodes.put(
            "IVM.10027012",
            App.getInstance()
                .getResources()
                .getString(R.string.share_alarm_voice_number_exceeded_error));

        mErrorCodes.put(
            "IVM.10027011",
            App.getInstance()
                .getResources()
                .getString(R.string.share_alarm_voice_name_error));

        mErrorCodes.put(
            "IVM.20000036",
            App.getInstance()
                .getResources()
                .getString(R.string.device_status_is_abnormal));
        mErrorCodes.put(
            "IVM.10022011",
            App.getInstance()
                .getResources()
                .getString(R.string.device_status_is_abnormal));
    }

    /**
     * A null code or any code not put above gets the fallback, since a HashMap accepts a null key
     * lookup. Unlike the mapped messages, the fallback text is read from resources on each call,
     * so it follows the current resources.
     */
    public String getErrorMsg(String errorCode) {
        if (mErrorCodes.containsKey(errorCode)) {
            return mErrorCodes.get(errorCode);
        } else {
            return App.getInstance().getResources().getString(R.string.unknown_error);
        }
    }
}
