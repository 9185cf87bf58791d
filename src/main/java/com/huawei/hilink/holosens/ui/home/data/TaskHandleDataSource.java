/*
 * Data source class with no fields whose only member is a factory creating new instances.
 */
package com.huawei.hilink.holosens.ui.home.data;

/**
 * 任务处理 ViewModel 数据交互
 *
 */
public class TaskHandleDataSource {
    public static TaskHandleDataSource newInstance() {
        return new TaskHandleDataSource();
    }
}
