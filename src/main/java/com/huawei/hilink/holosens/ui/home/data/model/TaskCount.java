/*
 * Holds a count paired with a TaskStatus in two mutable fields; neither value is checked, so
 * either may be null.
 */
package com.huawei.hilink.holosens.ui.home.data.model;

import com.huawei.hilink.holosens.ui.home.adapter.TaskStatus;

public class TaskCount {
    private Integer mCount;
    private TaskStatus mStatus;

    public TaskCount(Integer count, TaskStatus status) {
        this.mCount = count;
        this.mStatus = status;
    }

    public Integer getCount() {
        return mCount;
    }

    public void setCount(Integer count) {
        this.mCount = count;
    }

    public TaskStatus getStatus() {
        return mStatus;
    }

    public void setStatus(TaskStatus status) {
        this.mStatus = status;
    }
}
