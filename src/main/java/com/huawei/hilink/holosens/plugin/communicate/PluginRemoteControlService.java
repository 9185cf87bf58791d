/*
 * Android service that returns a new PluginRemoteControlBinder each time onBind runs and logs the
 * bind.
 */
package com.huawei.hilink.holosens.plugin.communicate;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.huawei.hilink.holosens.App;
import com.huawei.smarthome.plugin.communicate.PluginRemoteControlBinder;

/**
 * The service the host binds to send remote-control commands to the plug-in.
 */
public class PluginRemoteControlService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after its process is killed;
        // onStartCommand may then get a null intent.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(App.TAG, "remote control onBind");
        return new PluginRemoteControlBinder();
    }
}
