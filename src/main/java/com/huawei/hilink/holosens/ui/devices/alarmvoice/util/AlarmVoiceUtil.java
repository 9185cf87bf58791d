/*
 * Divides a duration by 16000 and rounds up or down; getTimeStr prints the rounded-up value with
 * no decimals.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.util;

import java.util.Locale;

/**
 * 报警语音播放
 *
 */

public class AlarmVoiceUtil {
    public static double getTimeDoubleCeil(long duration) {
        return Math.ceil(duration / 16000.0);
    }

    public static double getTimeDoubleFloor(long duration) {
        return Math.floor(duration / 16000.0);
    }

    /**
     * Example: 32001 gives 2.0000625, which is rounded up to 3.0 and printed as "3".
     */
    public static String getTimeStr(long duration) {
        return String.format(Locale.ROOT, "%.0f", getTimeDoubleCeil(duration));
    }
}
