package com.huawei.hilink.holosens.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.hilink.holosens.App;

/**
 * Toast 工具
 */
public class ToastUtils {
    private static Toast sToast;

    private ToastUtils() {
    }

    /**
     * 显示短提示
     *
     * @param context context
     * @param resId   文字资源
     */
    public static void show(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * 显示提示
     *
     * @param context  context
     * @param resId    文字资源
     * @param duration Toast.LENGTH_SHORT / Toast.LENGTH_LONG
     */
    public static void show(Context context, int resId, int duration) {
        show(context, context.getString(resId), duration);
    }

    /**
     * 显示短提示
     *
     * @param context context
     * @param msg     文字
     */
    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示提示，新的提示替换还在显示的上一个
     *
     * @param context  context
     * @param msg      文字
     * @param duration Toast.LENGTH_SHORT / Toast.LENGTH_LONG
     */
    public static void show(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The player's events and network answers call this from their own threads; a toast is
        // made on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(context, msg, duration));
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        sToast.show();
    }

    /**
     * 错误码有对应的提示文字时交给回调
     *
     * @param code     错误码
     * @param callback 回调，参数为提示文字
     */
    public static void showErrorInfoIfNeeded(int code, ErrorInfoCallback callback) {
        if (ErrorUtil.INSTANCE.checkError(code)) {
            callback.onErrorInfo(ErrorUtil.INSTANCE.getErrorMsg(code));
        }
    }

    /**
     * 显示短提示，使用应用上下文
     *
     * @param msg 文字
     */
    static void showApp(String msg) {
        show(App.getContext(), msg, Toast.LENGTH_SHORT);
    }

    /**
     * 错误提示回调
     */
    public interface ErrorInfoCallback {
        /**
         * 错误提示文字
         *
         * @param errorInfo 提示文字
         */
        void onErrorInfo(String errorInfo);
    }
}
