/*
 * Click handler for the holder's edit-channel view that posts the bound item's device channel id
 * under the edit_channel_dialog key, matching the bubble menu's edit action.
 */
package com.huawei.hilink.holosens.ui.home.live.adapter;

import android.view.View;

import com.huawei.hilink.holosens.utils.aop.SingleClick;
import com.jeremyliao.liveeventbus.LiveEventBus;

class PlayChannelViewHolder$1 implements View.OnClickListener {
    final PlayChannelViewHolder viewHolder;

    PlayChannelViewHolder$1(PlayChannelViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        LiveEventBus.get("edit_channel_dialog").post(viewHolder.mPlayItem.getChannel().getDeviceChannelId());
    }
}
