/*
 * Combines a broadcast receiver for Wi-Fi state changes with one of two connectivity callbacks,
 * chosen from the device-maker checks in AppUtils. Huawei, Vivo or Xiaomi devices get
 * HWNetworkChangeCallback and all others get CommonNetworkChangeCallback. register and unregister
 * repeat the same check so that they reach the one callback that was built. Wi-Fi enabling or
 * disabling broadcasts post a no-network NSMessage, so listeners see a disconnected state during
 * the transition until a callback reports a validated network.
 */
package com.huawei.hilink.holosens.utils.networktrack;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.huawei.hilink.holosens.common.NSMessage;
import com.huawei.hilink.holosens.utils.AppUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import timber.log.Timber;

/**
 * 监听网络变化
 */
public class NetworkTrack extends BroadcastReceiver {

    private final Activity mActivity;

    private final IntentFilter mFilter = new IntentFilter();
    /**
     * Only one of these two fields is set by the constructor; the other stays null.
     */
    private HWNetworkChangeCallback mNetworkChangeCallback;
    private CommonNetworkChangeCallback mCommonNetworkChangeCallback;

    public NetworkTrack(Activity activity) {
        mActivity = activity;
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        if (AppUtils.isHuawei() || AppUtils.isVivo() || AppUtils.isXiaomi()) {
            mNetworkChangeCallback = new HWNetworkChangeCallback(activity);
        } else {
            mCommonNetworkChangeCallback = new CommonNetworkChangeCallback(activity);
        }
    }

    public void register() {
        mActivity.registerReceiver(this, mFilter);
        // Relies on AppUtils answering the same way as in the constructor, because only the
        // matching callback field is non-null.
        if (AppUtils.isHuawei() || AppUtils.isVivo() || AppUtils.isXiaomi()) {
            mNetworkChangeCallback.register();
        } else {
            mCommonNetworkChangeCallback.register();
        }
    }

    public void unregister() {
        // unregisterReceiver throws IllegalArgumentException if register was not called first.
        mActivity.unregisterReceiver(this);
        if (AppUtils.isHuawei() || AppUtils.isVivo() || AppUtils.isXiaomi()) {
            mNetworkChangeCallback.unregister();
        } else {
            mCommonNetworkChangeCallback.unregister();
        }
    }

    //监听指定动作
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // wifi状态改变广播
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (state) {
                case WifiManager.WIFI_STATE_DISABLING:
                    Timber.d("wifi disconnecting");
                    LiveEventBus.get("NETWORK_STATE").post(NSMessage.of(false, false));
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    Timber.d("wifi connect");
                    LiveEventBus.get("NETWORK_STATE").post(NSMessage.of(false, false));
                    break;
                // DISABLED, ENABLED and UNKNOWN states post nothing here.
                default:
                    break;
            }
        }
    }
}
