/*
 * AIDL binder stub that drops calls with an empty JSON string or a null callback and hands the
 * rest to the PluginControlManager singleton.
 */
package com.huawei.smarthome.plugin.communicate;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

public class PluginRemoteControlBinder extends IPluginRemoteControlInterface.Stub {

    @Override
    public void call(String json, IRemoteControlCallback callback) throws RemoteException {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        if (null == callback) {
            return;
        }
        PluginControlManager.getInstance().parseJson(json,callback); // json处理
        Log.i("hhh", "test" + json);
    }
}
