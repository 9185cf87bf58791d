/*
 * Sets up disk logging for the orhanobut Logger and forwards debug, warning and error calls to it.
 */
package com.huawei.hilink.holosens.utils.log;

import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class LogUtils {
    private static final String TAG = "HOLO";

    /**
     * 初始化
     */
    public static void init() {
        /** 日志打印格式 */
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .methodOffset(7)
                .tag(TAG)
                .build();
        // Two disk adapters are registered, one with the HOLO pretty format (no thread info or
        // method lines) and one with defaults, so each log goes to both.
        Logger.addLogAdapter(new DiskLogAdapter(formatStrategy));
        Logger.addLogAdapter(new DiskLogAdapter());
    }


    public static void d(Object object) {
        Logger.d(object);
    }

    public static void w(String message, Object... args) {
        Logger.w(message, args);
    }

    public static void e(String message, Object... args) {
        Logger.e(message, args);
    }
}
