package com.huawei.hilink.holosens.ui.home.adapter;

import com.huawei.hilink.holosens.ui.home.data.model.ToggleMessage;

/**
 * TaskSelectCallBack
 *
 */
public interface TaskSelectCallBack {
    /**
     * TaskSelected
     *
     * @param isCheck boolean
     * @param taskId int
     */
    void TaskSelected(Boolean isCheck, int taskId);

    /**
     * getBubbleDirection
     *
     * @param taskId int
     * @return boolean
     */
    boolean getBubbleDirection(int taskId);

    /**
     * TaskHandleR
     *
     * @param toggleMessage toggleMessage
     */
    void TaskHandleR(ToggleMessage toggleMessage);

    /**
     * TaskHandleL
     *
     * @param toggleMessage toggleMessage
     */
    void TaskHandleL(ToggleMessage toggleMessage);
}
