/*
 * Static forwarders to Timber, so callers log through one class and each call reaches whatever
 * trees are planted in Timber.
 */
package com.huawei.hilink.holosens.utils.log;

import timber.log.Timber;

/**
 * Timber
 */
public class TimberUtil {
    /**
     * The private constructor keeps this a static-only holder.
     */
    private TimberUtil() {
    }

    /**
     * Does nothing, so trees must be planted elsewhere before any log appears.
     */
    public static void init() {
    }

    /**
     * Timber applies this tag to the next log call on the current thread only.
     */
    public static void setTag(String tag) {
        Timber.tag(tag);
    }

    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void d(Throwable t, String message, Object... args) {
        Timber.d(t, message, args);
    }

    public static void e(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void e(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void i(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void i(Throwable t, String message, Object... args) {
        Timber.i(t, message, args);
    }

    public static void w(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void w(Throwable t, String message, Object... args) {
        Timber.w(t, message, args);
    }
}
