/*
 * Wraps Android's WifiManager and ConnectivityManager to report Wi-Fi state and SSID, scan and
 * filter 2.4 GHz networks, and connect either through a saved or newly added WifiConfiguration or,
 * on Android Q and later, through a WifiNetworkSpecifier network request. Every WifiManager call
 * fetches the manager again through getWifiManager(), and no state is kept between calls.
 * getWifiSsid, the scan helpers, connectWifi and connectExistWifi first check isWifiEnabled() and
 * return an empty result or false when Wi-Fi is off. Scanning is asynchronous: startScanWifi only
 * triggers a scan, and getScanResult returns whatever results the system holds at that moment.
 */
package com.huawei.hilink.holosens.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.widget.TipDialog;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The lint permission check is suppressed for the whole class, and no method checks runtime
 * permissions, so callers must obtain Wi-Fi and location permissions before calling.
 */
@SuppressLint("MissingPermission")
public class WifiUtils {

    /**
     * 获取WifiManager.
     *
     * @return WifiManager
     */
    public static WifiManager getWifiManager() {
        // Uses the application context, so the manager is not tied to any Activity's lifetime.
        return (WifiManager) Utils.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 判断wifi是否可用.
     *
     * @return wifi是否可用
     */
    public static boolean isWifiEnabled() {
        // Guards against a missing Wi-Fi service; the null case counts as disabled.
        if (getWifiManager() == null) {
            return false;
        }
        return getWifiManager().isWifiEnabled();
    }

    /**
     * 开启wifi.
     */
    @SuppressWarnings("DEPRECATION")
    public static void enableWifi() {
        // 是否开启wifi
        if (!isWifiEnabled()) {
            // The boolean returned by setWifiEnabled is not used, so callers must read
            // isWifiEnabled() again to learn whether Wi-Fi came on.
            Timber.e("enableWifi");
            // 开启wifi
            getWifiManager().setWifiEnabled(true);
        }
    }

    /**
     * WifiManager.setWifiEnabled(false)
     */
    @SuppressWarnings("deprecation")
    public static void disableWifi() {
        // 是否开启wifi
        if (isWifiEnabled()) {
            Timber.e("disableWifi");
            getWifiManager().setWifiEnabled(false);
        }
    }

    /**
     * 获取wifi站点名/ssid.
     *
     * @return ssid
     */
    public static String getWifiSsid() {
        // Starts as "" so the method returns an empty string, never null, when Wi-Fi is off, there
        // is no connection info, or the SSID is empty.
        String ssid = "";
        if (isWifiEnabled()) {
            WifiInfo wifiInfo = getWifiManager().getConnectionInfo();
            if (wifiInfo != null) {
                // 获取站点名
                String infoSsid = wifiInfo.getSSID();
                if (!TextUtils.isEmpty(infoSsid)) {
                    // getSSID reports the name in double quotes; removing them turns "\"Home\""
                    // into Home, the form used when comparing with scan results.
                    ssid = infoSsid.replaceAll("\"", "");
                }
            }
        }
        Timber.e("getWifiSsid=%s", ssid);
        return ssid;
    }

    /**
     * 开始搜索wifi.
     *
     * @return 是否开始
     */
    public static boolean startScanWifi() {
        // startScan only reports whether the scan request was accepted; the results come later
        // through getScanResults.
        if (isWifiEnabled()) {
            // 扫描wifi
            return getWifiManager().startScan();
        }
        return false;
    }

    /**
     * 获取搜索结果.
     *
     * @return 扫描结果
     */
    public static List<ScanResult> getScanResult() {
        // Copies into a new list, so the caller gets a list it may change, empty when Wi-Fi is
        // off.
        List<ScanResult> listWifi = new ArrayList<>();
        if (isWifiEnabled()) {
            // 获取扫描结果并添加到列表中
            listWifi.addAll(getWifiManager().getScanResults());
        }

        return listWifi;
    }

    /**
     * 获取2.4GWiFi列表.
     *
     * @param address 需排除的ssid
     * @return 2.4GWiFi列表
     */
    public static List<ScanResult> getScanResult24G(String address) {
        List<ScanResult> list = new ArrayList<>();
        List<ScanResult> listWifi = getScanResult();
        // With no results yet, a scan is started and an empty list returned; the caller has to
        // call again once the scan completes.
        if (listWifi.size() == 0) {
            startScanWifi();
            return list;
        }

        for (int i = 0; i < listWifi.size(); i++) {
            ScanResult result = listWifi.get(i);
            Timber.i("wifi item - frequency: %s, ssid: %s", result.frequency, result.SSID);
            // Frequency is in MHz, so 2400 ≤ f < 5000 keeps the 2.4 GHz band: 2437 is kept, 5180
            // is dropped; entries with an empty SSID are dropped as well.
            if (result.frequency >= 2400 && result.frequency < 5000 && !TextUtils.isEmpty(result.SSID)) {
                // Skips the network whose SSID equals address; scan SSIDs carry no quotes, so
                // address must be passed without them.
                if (!TextUtils.equals(result.SSID, address)) {
                    list.add(result);
                }
            }
        }
        return list;
    }

    /**
     * 连接WiFi.
     *
     * @param ssid WiFi名
     * @param pwd  WiFi密码
     * @return 是否连接成功
     */
    public static boolean connectWifi(String ssid, String pwd) {
        if (!isWifiEnabled()) {
            return false;
        }
        // Builds a WPA/WPA2-PSK configuration that allows both TKIP and CCMP ciphers, after
        // clearing every bit set.
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        // 指定对应的SSID
        config.SSID = "\"" + ssid + "\"";
        // 设置密码
        config.preSharedKey = "\"" + pwd + "\"";
        // 连接隐藏的wifi
        config.hiddenSSID = true;
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        // WPA/WPA2 预共享密钥
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        config.status = WifiConfiguration.Status.ENABLED;
        // 添加配置，失败时查找已有的同名配置
        int netId = getWifiManager().addNetwork(config);
        if (netId == -1) {
            List<WifiConfiguration> existingConfigs = getWifiManager().getConfiguredNetworks();
            for (WifiConfiguration exist : existingConfigs) {
                if (config.SSID.equals(exist.SSID)) {
                    netId = exist.networkId;
                }
            }
        }

        // With attemptConnect true, enableNetwork asks the system to connect to this network; true
        // means the request was accepted, not that the link is already up.
        boolean isConnected = getWifiManager().enableNetwork(netId, true);
        Timber.e("connectWifi:ssid=" + ssid + ";netId=" + netId + ";res=" + isConnected);
        return isConnected;
    }

    /**
     * 禁止已连接上的wifi回连
     *
     * @param ssid wifi名
     * @return 是否禁用成功
     */
    public static boolean disableNetwork(String ssid) {
        // Takes the first saved configuration whose quoted SSID matches; there is no Wi-Fi-enabled
        // check here, and with no match -1 is passed to disableNetwork.
        List<WifiConfiguration> existingConfigs = getWifiManager().getConfiguredNetworks();
        int netId = -1;
        for (WifiConfiguration existingConfig : existingConfigs) {
            if (TextUtils.equals("\"" + ssid + "\"", existingConfig.SSID)) {
                netId = existingConfig.networkId;
                break;
            }
        }

        boolean isDisconnected = getWifiManager().disableNetwork(netId);
        // Writes the saved network list so the disabled flag is kept.
        getWifiManager().saveConfiguration();
        Timber.e("disableNetwork:ssid=" + ssid + ";netId=" + netId + ";res=" + isDisconnected);

        return isDisconnected;
    }

    /**
     * 连接WiFi.
     *
     * @param ssid WiFi名
     * @param pwd  WiFi密码
     * @param connectivityManager connectivityManager
     * @param networkCallback networkCallback
     * @param timeout timeout
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void connectWifiByP2P(String ssid, String pwd, ConnectivityManager connectivityManager,
        ConnectivityManager.NetworkCallback networkCallback, int timeout) {
        // Build the network specifier.
        WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder()
            .setSsid(ssid)
            .setWpa2Passphrase(pwd).build();

        // Asks for a Wi-Fi transport matching the SSID and WPA2 passphrase and removes
        // NET_CAPABILITY_INTERNET, so a network without internet access, such as a device hotspot,
        // can satisfy the request; results arrive through networkCallback.
        NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .setNetworkSpecifier(specifier).build();

        // A negative timeout waits with no limit; otherwise timeout is in milliseconds and the
        // callback gets onUnavailable if no match is found in time. The caller owns the callback
        // and must unregister it to release the network.
        if (timeout < 0) {
            connectivityManager.requestNetwork(request, networkCallback);
        } else {
            connectivityManager.requestNetwork(request, networkCallback, timeout);
        }
    }

    /**
     * 提示用户手动打开wifi.
     *
     * @param context     上下文
     * @param requestCode requestCode
     */
    public static void notifyOpenWifi(Activity context, int requestCode) {
        // 创建提示框
        TipDialog dialog = new TipDialog(context);
        // Not cancelable, so the dialog only closes through its buttons.
        dialog.setCancelable(false);
        dialog.setTitle("")
            .setMessage(context.getString(R.string.ap_manual_open_wifi_tip))
            .setMessageSize(18)
            .setMessageTopMargin(15)
            .setPositive(context.getString(R.string.push_start))
            .setSingle(true)
            .setOnClickBottomListener(new TipDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // Dismisses before opening the system Wi-Fi settings; startActivityForResult
                    // sends requestCode back to the Activity so it can check Wi-Fi again on
                    // return.
                    dialog.dismiss();
                    // 跳转到wifi列表
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                    context.startActivityForResult(intent, requestCode);
                }

                @Override
                public void onNegativeClick() {
                    // 关闭提示框
                    dialog.dismiss();
                }
            })
            .show();
    }

    /**
     * 连接WiFi.
     *
     * @param ssid WiFi名
     * @return 是否连接成功
     */
    @SuppressWarnings("all")
    public static boolean connectExistWifi(String ssid) {
        // Connects only to an already saved configuration: returns false when Wi-Fi is off or no
        // saved entry matches the quoted SSID.
        if (!isWifiEnabled()) {
            return false;
        }
        List<WifiConfiguration> existingConfigs = getWifiManager().getConfiguredNetworks();
        for (WifiConfiguration exist : existingConfigs) {
            if (("\"" + ssid + "\"").equals(exist.SSID)) {
                // For the first match it disconnects, enables the network with attemptConnect,
                // then reconnects; only the enableNetwork result is returned, while the disconnect
                // and reconnect results are just logged.
                boolean isDisconnectSuccess = getWifiManager().disconnect();
                int netId = exist.networkId;
                boolean isConnected = getWifiManager().enableNetwork(netId, true);
                boolean reconnect = getWifiManager().reconnect();
                Timber.e("EasyAp - connectExistWifi:ssid=" + ssid + ";netId=" + netId + ";res=" + isConnected
                    + ";disconnect=" + isDisconnectSuccess + ";reconnect=" + reconnect);
                return isConnected;
            }
        }
        Timber.e("EasyAp - connectExistWifi:no ssid");
        return false;
    }
}
