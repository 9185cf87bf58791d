/*
 * Lazily created singleton that receives JSON control commands relayed across processes, logs each
 * one, reads its functionName field through JsonUtil.getString and switches on that name.
 */
package com.huawei.smarthome.plugin.communicate;

import android.os.RemoteException;
import android.util.Log;

import com.huawei.hilink.holosens.App;
import com.huawei.smarthome.util.JsonUtil;

/**
 * 处理aidl跨进程的控制命令
 *
 */
public class PluginControlManager {
    private static final String TAG = "PluginControlManager";

    private static final Object lockObject = new Object();

    private static volatile PluginControlManager instance;

    /**
     * Double-checked locking: the volatile field plus the second null test inside the lock make
     * concurrent first calls share one instance.
     */
    public static PluginControlManager getInstance() {
        if (instance == null) {
            synchronized (lockObject) {
                if (instance == null) {
                    instance = new PluginControlManager();
                }
            }
        }
        return instance;
    }

    /**
     * 解析json
     *
     * @param json     json字符串
     * @param callback 回调
     * @throws RemoteException
     */
    public void parseJson(String json, IRemoteControlCallback callback) throws RemoteException {
        Log.i(App.TAG, "收到控制aidl命令：" + json);
        String functionName = JsonUtil.getString(json, "functionName");
        // JsonUtil.getString yields null when the text cannot be parsed or the key is absent, and
        // a switch on a null String throws, so this early return is required.
        if (functionName == null) {
            return;
        }
        switch (functionName) {
            case "deviceDataChanged":
                break;
            case "initCameraDevice":
                break;
            case "handleAuthEvent":
                break;
            case "messageCenterJumpPlugin":
                break;
            case "checkNewFirmwareData":
                break;
            case "deleteShareDevice":
                break;
            case "deleteHomeDevice":
                break;
            case "notifyPluginAlarmMessage":
                break;
            default:
                break;
        }
    }
}
