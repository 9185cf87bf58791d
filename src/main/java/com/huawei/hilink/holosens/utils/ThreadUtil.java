/*
 * Builds a one-line debug label with the current thread's name and the class, method, source file
 * and line of the frame two above getCallerInfo.
 */
package com.huawei.hilink.holosens.utils;

/**
 * 线程调试信息
 */
public class ThreadUtil {
    private ThreadUtil() {
    }

    /**
     * 调用 getCallerInfo 的方法的调用者：线程名、类、方法、行号
     *
     * @return 调用者信息
     */
    public static String getCallerInfo() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // 0: getStackTrace, 1: getCallerInfo, 2: 调用 getCallerInfo 的方法, 3: 它的调用者
        if (stack.length < 4) {
            // A stack too short to have that frame yields only the thread name.
            return Thread.currentThread().getName();
        }
        StackTraceElement caller = stack[3];
        return Thread.currentThread().getName() + " " + caller.getClassName() + "." + caller.getMethodName()
                + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
    }
}
