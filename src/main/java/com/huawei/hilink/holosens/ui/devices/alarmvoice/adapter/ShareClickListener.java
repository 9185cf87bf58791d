/*
 * Handles the bubble's share button. It closes the adapter's shared popup, then passes "share" and
 * the item captured at the long press to the adapter's bubbleCallback.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice.adapter;

import android.view.View;

import com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model.AlarmVoiceBean;

class ShareClickListener implements View.OnClickListener {
    final AlarmVoiceAdapter adapter;
    final AlarmVoiceBean alarmVoiceBean;

    ShareClickListener(AlarmVoiceAdapter adapter, AlarmVoiceBean alarmVoiceBean) {
        this.adapter = adapter;
        this.alarmVoiceBean = alarmVoiceBean;
    }

    @Override
    public void onClick(View view) {
        adapter.popupWindow.dismiss();
        adapter.bubbleCallback.call("share", alarmVoiceBean);
    }
}
