package com.huawei.hilink.holosens.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用内打开的 Activity 栈；BaseActivity 创建时入栈，销毁时出栈
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> mStack = new ArrayList<>();

    private ActivityManager() {
    }

    /**
     * 单例
     *
     * @return ActivityManager
     */
    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * 入栈
     *
     * @param activity activity
     */
    public synchronized void push(Activity activity) {
        mStack.remove(activity);
        mStack.add(activity);
    }

    /**
     * 出栈，不结束 activity
     *
     * @param activity activity
     */
    public synchronized void remove(Activity activity) {
        mStack.remove(activity);
    }

    /**
     * 栈顶的 activity，栈为空时为 null
     *
     * @return activity
     */
    public synchronized Activity currentActivity() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
    }

    /**
     * 栈中第一个该类的 activity
     *
     * @param cls 类
     * @return activity，没有时为 null
     */
    public synchronized Activity getActivityByClass(Class<?> cls) {
        for (Activity activity : mStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 栈中 activity 数量
     *
     * @return 数量
     */
    public synchronized int getStackSize() {
        return mStack.size();
    }

    /**
     * 结束并移出该类的所有 activity
     *
     * @param cls 类
     */
    public synchronized void pop(Class<?> cls) {
        Iterator<Activity> iterator = mStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * 结束并移出所有 activity
     */
    public synchronized void popAllActivity() {
        for (Activity activity : new ArrayList<>(mStack)) {
            activity.finish();
        }
        mStack.clear();
    }

    /**
     * 移出除 except 以外的所有 activity
     *
     * @param isFinish  移出的同时结束它们
     * @param except    保留的 activity，可为 null
     * @param keepFirst 同时保留栈底的 activity
     */
    public synchronized void popAllActivity(boolean isFinish, Activity except, boolean keepFirst) {
        Activity first = keepFirst && !mStack.isEmpty() ? mStack.get(0) : null;
        Iterator<Activity> iterator = mStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity == except || activity == first) {
                continue;
            }
            iterator.remove();
            if (isFinish) {
                activity.finish();
            }
        }
    }
}
