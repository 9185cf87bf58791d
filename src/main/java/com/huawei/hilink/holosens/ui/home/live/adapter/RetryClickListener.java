/*
 * Reconnects a playback window when its retry button is clicked.
 */
package com.huawei.hilink.holosens.ui.home.live.adapter;

import android.view.View;

import com.huawei.hilink.holosens.utils.aop.SingleClick;

/**
 * 重试按钮点击后重新连接
 */
class RetryClickListener implements View.OnClickListener {
    final PlaybackViewHolder holder;

    RetryClickListener(PlaybackViewHolder holder) {
        this.holder = holder;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Reads the holder's current helper at click time, so rebinds are picked up.
        holder.mPlayerHelper.connect();
    }
}
