/*
 * Receives the result of the offline-help host call made by PlayChannelViewHolder$2 and only logs
 * it at info level under App.TAG, for success and failure alike, with the result code, info text
 * and response data.
 */
package com.huawei.hilink.holosens.ui.home.live.adapter;

import android.util.Log;

import com.huawei.hilink.holosens.App;
import com.huawei.smarthome.plugin.communicate.ICallback;

class PlayChannelViewHolder$2$1 implements ICallback {
    final PlayChannelViewHolder$2 clickListener;

    PlayChannelViewHolder$2$1(PlayChannelViewHolder$2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(int resultCode, String info, String data) {
        Log.i(App.TAG, "openOfflineHelp-call onSuccess = " + info + ",code = " + resultCode + ",response = " + data);
    }

    @Override
    public void onFailure(int resultCode, String info, String data) {
        Log.i(App.TAG, "openOfflineHelp-call Failure = " + info + ",code = " + resultCode + ",response = " + data);
    }

}
