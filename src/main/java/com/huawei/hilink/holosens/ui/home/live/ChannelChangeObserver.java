/*
 * A LiveData observer tags each channel update with the device and channel IDs it was built for,
 * and passes all three to a stored callback.
 */
package com.huawei.hilink.holosens.ui.home.live;

import androidx.lifecycle.Observer;

import com.huawei.hilink.holosens.data.local.db.dao.Channel;

import rx.functions.Action3;

public class ChannelChangeObserver implements Observer<Channel> {

    private final String mDeviceId;

    private final String mChannelId;

    private final Action3<String, String, Channel> mCallback;

    public ChannelChangeObserver(String deviceId, String channelId, Action3<String, String, Channel> callback) {
        mDeviceId = deviceId;
        mChannelId = channelId;
        mCallback = callback;
    }

    @Override
    public void onChanged(Channel channel) {
        // Forwards every emitted channel as-is, together with the two fixed IDs.
        mCallback.call(mDeviceId, mChannelId, channel);
    }
}
