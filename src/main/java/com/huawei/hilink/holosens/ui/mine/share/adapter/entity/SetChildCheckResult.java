/*
 * Returned by DeviceSectionNode.setChildChecked. The expanded field holds that class's
 * NOT_CHECKED, PARTIAL_CHECKED or ALL_CHECKED state, and the remain count is the channel quota
 * left after the update.
 */
package com.huawei.hilink.holosens.ui.mine.share.adapter.entity;

/**
 * SetChildCheckResult
 */
public class SetChildCheckResult {
    /**
     * 设备选中状态
     */
    int mExpanded;

    /**
     * 还剩余通道数量
     */
    int mRemainCount;

    public SetChildCheckResult(int expanded, int remainCount) {
        mExpanded = expanded;
        mRemainCount = remainCount;
    }

    public int getExpanded() {
        return mExpanded;
    }

    public void setExpanded(int expanded) {
        mExpanded = expanded;
    }

    public int getRemainCount() {
        return mRemainCount;
    }

    public void setRemainCount(int remainCount) {
        mRemainCount = remainCount;
    }
}
