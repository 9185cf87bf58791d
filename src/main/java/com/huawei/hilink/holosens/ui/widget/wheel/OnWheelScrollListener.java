package com.huawei.hilink.holosens.ui.widget.wheel;

/**
 * 滚动事件的监听
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始
     * @param wheel 滚动View
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束
     * @param wheel 滚动View
     */
    void onScrollingFinished(WheelView wheel);
}
