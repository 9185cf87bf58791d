package com.huawei.hilink.holosens.ui.widget.wheel;

/**
 * 监听滚动的值发生变化
 */
public interface OnWheelChangedListener {
    /**
     * 监听滚动的值发生变化
     * @param wheel
     *          滚动控件
     * @param oldValue
     *          旧值
     * @param newValue
     *          新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
