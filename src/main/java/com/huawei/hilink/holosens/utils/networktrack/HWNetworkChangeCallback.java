/*
 * Tracks Wi-Fi and cellular networks with internet access, writes their state into
 * PhoneNetwork.STATUS and posts NSMessage events on the "NETWORK_STATE" LiveEventBus channel,
 * logging through Log with App.TAG. onAvailable arms a flag, and onCapabilitiesChanged posts the
 * connected event once the network reports both the internet and validated capabilities. A newly
 * validated Wi-Fi network is not announced when the previously stored status was cellular-only.
 * onLosing posts a no-network event that carries a message text, and onLost then reports Wi-Fi up
 * if it follows onLosing, or no network otherwise.
 */
package com.huawei.hilink.holosens.utils.networktrack;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.Log;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.common.NSMessage;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 监听网络变化callback
 */
public class HWNetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    private final ConnectivityManager connMgr;
    /**
     * Armed by onAvailable and cleared once a validated update is handled, so each onAvailable is
     * acted on at most once.
     */
    private boolean onAvailable;
    /**
     * Set by onLosing and consumed by the next onLost.
     */
    private boolean onLosing;
    /**
     * False until the first capability update seeds STATUS from that network's transports.
     */
    private boolean hasInit = false;

    /**
     * Matches internet-capable networks on Wi-Fi or cellular; any one of the listed transports
     * suffices.
     */
    private final NetworkRequest request = new NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build();

    public HWNetworkChangeCallback(Context context) {
        connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void register() {
        connMgr.registerNetworkCallback(request, this);
    }

    public void unregister() {
        connMgr.unregisterNetworkCallback(this);
    }

    @Override
    public void onAvailable(Network network) {
        onAvailable = true;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        // Capabilities are read again from the manager; a null result leaves all state untouched.
        NetworkCapabilities networkCapabilities2 = connMgr.getNetworkCapabilities(network);
        if (networkCapabilities2 == null) {
            return;
        }

        final boolean hasWifi = networkCapabilities2.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        final boolean hasMobile = networkCapabilities2.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        // Only the first update copies both transports and sets the status code; the code for
        // later updates is set only in the validated branches below.
        if (!hasInit) {
            PhoneNetwork.STATUS.setWifiAvailable(hasWifi);
            PhoneNetwork.STATUS.setMobileAvailable(hasMobile);
            PhoneNetwork.STATUS.resetStatus();
            hasInit = true;
        }
        // A missing transport clears its flag on every update.
        if (!hasWifi) {
            PhoneNetwork.STATUS.setWifiAvailable(false);
        }
        if (!hasMobile) {
            PhoneNetwork.STATUS.setMobileAvailable(false);
        }
        if (onAvailable) {
            boolean internet = networkCapabilities2.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            boolean validated = networkCapabilities2.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            // Wi-Fi is checked first, so a network that reports both transports is handled as
            // Wi-Fi.
            if (hasWifi) {
                if (internet && validated) {
                    Log.d(App.TAG, "onCapabilitiesChanged wifi enable and validated");
                    onAvailable = false;
                    PhoneNetwork.STATUS.setWifiAvailable(true);
                    // preMobileAvailable reads the status code from the previous resetStatus,
                    // which has not yet run for this update. Example: cellular validated leaves
                    // status 1, so a later validated Wi-Fi update posts nothing and then
                    // resetStatus moves status to 10. On a first update over Wi-Fi, the init block
                    // has already set status 10, so the event is posted.
                    if (!PhoneNetwork.STATUS.preMobileAvailable()) {
                        LiveEventBus.get("NETWORK_STATE").post(NSMessage.of(true, false));
                    }
                    PhoneNetwork.STATUS.resetStatus();
                }
            } else if (hasMobile) {
                if (internet && validated) {
                    Log.d(App.TAG, "onCapabilitiesChanged mobile enable and validated");
                    onAvailable = false;
                    PhoneNetwork.STATUS.setMobileAvailable(true);
                    LiveEventBus.get("NETWORK_STATE").post(NSMessage.of(false, true));
                    // Runs after the setter so the status code reflects cellular-only.
                    PhoneNetwork.STATUS.resetStatus();
                }
            }
        }
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        Log.d(App.TAG, "onLosing ");
        onLosing = true;
        // Unlike onLost, this event carries a message text along with both flags false.
        LiveEventBus.get("NETWORK_STATE").post(NSMessage.of(false, false, "正在切换到 wifi"));
    }

    @Override
    public void onLost(Network network) {
        Log.d(App.TAG, "onLost");
        // After onLosing, the loss is read as a move to Wi-Fi; a plain loss clears both flags and
        // reports no network.
        if (onLosing) {
            onLosing = false;
            PhoneNetwork.STATUS.setWifiAvailable(true);
            PhoneNetwork.STATUS.setMobileAvailable(false);
            PhoneNetwork.STATUS.resetStatus();
            LiveEventBus.get("NETWORK_STATE").post(NSMessage.of(true, false));
        } else {
            PhoneNetwork.STATUS.setWifiAvailable(false);
            PhoneNetwork.STATUS.setMobileAvailable(false);
            PhoneNetwork.STATUS.resetStatus();
            LiveEventBus.get("NETWORK_STATE").post(NSMessage.of(false, false));
        }
    }
}
