/*
 * Handles a tap on one row's state button. The bean switches its own state, and only that row's
 * button background is refreshed rather than the whole list. The adapter's callback then gets
 * fresh modified and all-selected flags.
 */
package com.huawei.hilink.holosens.ui.home.subscription.adapter;

import android.view.View;

import com.huawei.hilink.holosens.ui.home.subscription.data.model.SelectableAlarmTypeBean;
import com.huawei.hilink.holosens.utils.aop.IgnoreClick;

/**
 * 订阅点击事件监听
 */
class AlarmSubscriptionClickListener implements View.OnClickListener {
    final AlarmSubscriptionAdapter adapter;
    final SelectableAlarmTypeBean curBean;
    final AlarmSubscriptionAdapter.alarmVH holder;

    AlarmSubscriptionClickListener(AlarmSubscriptionAdapter adapter, SelectableAlarmTypeBean bean,
                                   AlarmSubscriptionAdapter.alarmVH holder) {
        this.adapter = adapter;
        this.curBean = bean;
        this.holder = holder;
    }

    // 不过滤快速重复点击
    @IgnoreClick
    @Override
    public void onClick(View v) {
        curBean.switchState();
        // Reads the state after switchState, so the button shows the new value.
        holder.selectBtn.setBackgroundResource(curBean.getmState().getResourceID());
        // 开关状态变了
        adapter.mCallback.AlarmSelected(adapter.checkModified(), adapter.isSelectedAll());
    }
}
