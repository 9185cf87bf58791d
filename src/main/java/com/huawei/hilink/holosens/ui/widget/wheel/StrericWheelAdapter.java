/*
 * Serves a fixed string array to a wheel by index.
 */
package com.huawei.hilink.holosens.ui.widget.wheel;

/**
 * 字符串数组的滚轮适配器
 */
public class StrericWheelAdapter implements WheelAdapter {
    private final String[] mItems;

    /**
     * 构造
     *
     * @param items 各项文字
     */
    public StrericWheelAdapter(String[] items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems.length;
    }

    @Override
    public String getItem(int index) {
        // Indexes outside the array return null instead of throwing, and WheelView skips null
        // rows.
        if (index < 0 || index >= mItems.length) {
            return null;
        }
        return mItems[index];
    }

    @Override
    public int getMaximumLength() {
        // Returns the longest item length in characters; null entries are skipped and an empty
        // array gives 0.
        int max = 0;
        for (String item : mItems) {
            if (item != null && item.length() > max) {
                max = item.length();
            }
        }
        return max;
    }
}
