package com.huawei.hilink.holosens.ui.home.adapter;

import com.huawei.hilink.holosens.ui.mine.settings.push.data.model.AlarmSwitch;

/**
 * 免打扰适配器代理
 */
public interface DisturbDelegate {
    /**
     * 修改时间段,showStartTime为true时修改起始时间，否则修改结束时间
     *
     * @param time 要修改的时间段
     * @param showStartTime 是否修改起始时间
     */
    void modify(AlarmSwitch.TimeListBean time, boolean showStartTime);

    /**
     * 选择时间段的动作，Boolean为true 表示全选，选中个数
     *
     * @param selectAll 是否全选
     * @param selectedCount 选中个数
     */
    void periodSelected(Boolean selectAll, int selectedCount);
}
