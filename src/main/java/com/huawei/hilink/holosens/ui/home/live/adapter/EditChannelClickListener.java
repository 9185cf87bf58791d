/*
 * When the edit area of a play cell is clicked, posts the bound channel's device channel id on the
 * "edit_channel_dialog" bus event, the same event the bubble edit item sends from
 * PlayNvrViewHolder.onClick.
 */
package com.huawei.hilink.holosens.ui.home.live.adapter;

import android.view.View;

import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.jeremyliao.liveeventbus.LiveEventBus;

class EditChannelClickListener implements View.OnClickListener {

    final PlayNvrViewHolder holder;

    EditChannelClickListener(PlayNvrViewHolder holder) {
        this.holder = holder;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        String localDeviceChannelId = holder.mPlayItem.getChannel().getDeviceChannelId();
        LiveEventBus.get("edit_channel_dialog").post(localDeviceChannelId);
    }
}
