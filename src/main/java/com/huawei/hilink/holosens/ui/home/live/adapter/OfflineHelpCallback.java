/*
 * Receives the result of the offline-help host call made by ButtonClickListener and writes status,
 * message and response data to the log, in both the success and the failure case; nothing else
 * reacts to the outcome.
 */
package com.huawei.hilink.holosens.ui.home.live.adapter;

import android.util.Log;

import com.huawei.hilink.holosens.App;
import com.huawei.smarthome.plugin.communicate.ICallback;

class OfflineHelpCallback implements ICallback {
    final ButtonClickListener listener;

    OfflineHelpCallback(ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int status, String msg, String rspData) {
        Log.i(App.TAG, "openOfflineHelp-call onSuccess = " + msg + ",code = " + status + ",response = " + rspData);
    }

    @Override
    public void onFailure(int status, String errMsg, String rspData) {
        Log.i(App.TAG, "openOfflineHelp-call Failure = " + errMsg + ",code = " + status + ",response = " + rspData);
    }
}
