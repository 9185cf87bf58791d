package com.huawei.hilink.holosens.common;

/**
 * 状态常数
 *
 */
public class State {
    /**
     * 未读消息
     */
    public static final int STATE_UNREAD = 0;

    /**
     * 已读消息
     */
    public static final int STATE_READ = 1;

    /**
     * 任务未处理状态
     */
    public static final int TASK_STATE_UNHANDLED = 0;

    /**
     * 任务处理中状态
     */
    public static final int TASK_STATE_HANDLING = 1;

    /**
     * 任务已处理
     */
    public static final int TASK_STATE_HANDLED = 2;
}
