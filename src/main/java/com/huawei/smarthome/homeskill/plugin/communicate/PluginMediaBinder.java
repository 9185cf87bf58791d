/*
 * Serving-side Binder object: each mediaControl call arriving through the Stub is handed unchanged
 * to PluginMediaManager.getInstance().parseJson with the same Surface, message and callback.
 */
package com.huawei.smarthome.homeskill.plugin.communicate;

import android.os.RemoteException;
import android.view.Surface;

/**
 * The type Plugin media binder.
 */
public class PluginMediaBinder extends IPluginMediaInterface.Stub {
    @Override
    public void mediaControl(Surface surface, String message, IPluginMediaCallback callback) throws RemoteException {
        PluginMediaManager.getInstance().parseJson(surface, message, callback);
    }

}
