/*
 * Watches Wi-Fi and cellular networks that offer internet access, records which transport is up in
 * the shared PhoneNetwork.STATUS singleton, and posts NSMessage events on the "NETWORK_STATE"
 * LiveEventBus channel. onAvailable only arms a flag. The connected event is posted later from
 * onCapabilitiesChanged, once the network reports both the internet and validated capabilities,
 * and that post clears the flag. onLosing followed by onLost is treated as a switch to Wi-Fi,
 * while onLost alone reports no network.
 */
package com.huawei.hilink.holosens.utils.networktrack;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.huawei.hilink.holosens.common.NSMessage;
import com.jeremyliao.liveeventbus.LiveEventBus;

import timber.log.Timber;

/**
 * 监听网络变化callback
 */
public class CommonNetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    private final ConnectivityManager connMgr;
    /**
     * Armed by onAvailable and cleared only when a validated update posts its event, so each
     * onAvailable leads to at most one connected post even if capabilities change several times.
     */
    private boolean onAvailable;
    /**
     * Set by onLosing and consumed by the next onLost to choose between the switch case and the
     * full-loss case.
     */
    private boolean onLosing;
    /**
     * False until the first capability update seeds STATUS from that network's transports.
     */
    private boolean hasInit = false;

    /**
     * Matches networks with internet capability on either Wi-Fi or cellular; several transport
     * types in one request mean any of them suffices.
     */
    private final NetworkRequest request = new NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build();

    public CommonNetworkChangeCallback(Context context) {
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
        Timber.d("onAvailable");
        onAvailable = true;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Timber.d("onCapabilitiesChanged");
        // Capabilities are queried again from the manager instead of using the argument; a null
        // result, such as for a network already gone, leaves all state unchanged.
        NetworkCapabilities networkCapabilities2 = connMgr.getNetworkCapabilities(network);
        if (networkCapabilities2 == null) {
            return;
        }

        final boolean hasWifi = networkCapabilities2.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        final boolean hasMobile = networkCapabilities2.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        if (!hasInit) {
            PhoneNetwork.STATUS.setWifiAvailable(hasWifi);
            PhoneNetwork.STATUS.setMobileAvailable(hasMobile);
            PhoneNetwork.STATUS.resetStatus();
            hasInit = true;
        }
        // A transport this network lacks has its flag cleared on every update, not only the first.
        if (!hasWifi) {
            PhoneNetwork.STATUS.setWifiAvailable(false);
        }
        if (!hasMobile) {
            PhoneNetwork.STATUS.setMobileAvailable(false);
        }
        // Example: after onAvailable on Wi-Fi, an update without VALIDATED posts nothing and keeps
        // the flag armed; a later update with both capabilities posts NSMessage.of(true, false)
        // and disarms it.
        if (onAvailable) {
            boolean internet = networkCapabilities2.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            boolean validated = networkCapabilities2.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            // When a network reports both transports, the Wi-Fi branch wins and the cellular
            // branch is skipped.
            if (hasWifi) {
                if (internet && validated) {
                    Timber.d("onCapabilitiesChanged wifi enable and validated");
                    onAvailable = false;
                    PhoneNetwork.STATUS.setWifiAvailable(true);
                    LiveEventBus.get("NETWORK_STATE").post(NSMessage.of(true, false));
                    // resetStatus derives the stored status code from the flags, so it has to run
                    // after the setters.
                    PhoneNetwork.STATUS.resetStatus();
                }
            } else if (hasMobile) {
                if (internet && validated) {
                    Timber.d("onCapabilitiesChanged mobile enable and validated");
                    onAvailable = false;
                    PhoneNetwork.STATUS.setMobileAvailable(true);
                    LiveEventBus.get("NETWORK_STATE").post(NSMessage.of(false, true));
                    PhoneNetwork.STATUS.resetStatus();
                }
            }
        }
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        Timber.d("onLosing ");
        // The no-network event goes out at once, before the network is actually lost.
        onLosing = true;
        LiveEventBus.get("NETWORK_STATE").post(NSMessage.of(false, false));
    }

    @Override
    public void onLost(Network network) {
        Timber.d("onLost");
        // After onLosing, the loss is reported as Wi-Fi up and cellular down; otherwise both flags
        // are cleared and a no-network event is posted.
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
