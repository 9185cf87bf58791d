package com.huawei.hilink.holosens.ui.mine.share.adapter;

/**
 * item选中监听
 */
public interface OnItemSelectedListener {
    /**
     * 选中超过上限
     */
    void ShowMaxToast();
}
