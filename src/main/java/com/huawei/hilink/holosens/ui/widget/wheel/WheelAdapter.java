package com.huawei.hilink.holosens.ui.widget.wheel;

/**
 * 滚轮适配器
 */
public interface WheelAdapter {
    /**
     * 获取item的数量
     * @return item的数量
     */
    int getItemsCount();

    /**
     * 通过index获取item
     * @param index 第几个
     * @return item 在此位置的item
     */
    String getItem(int index);

    /**
     * 获取所有item中的最大字符长度
     * @return 最大字符长度
     */
    int getMaximumLength();
}
