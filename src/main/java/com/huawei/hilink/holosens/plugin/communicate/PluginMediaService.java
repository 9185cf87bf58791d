/*
 * Android service whose only job is to hand binding clients a PluginMediaBinder. On each bind it
 * first gives the PluginMediaManager singleton this service as its context, so the manager holds a
 * usable context from the first bind on. Start requests do no work.
 */
package com.huawei.hilink.holosens.plugin.communicate;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.huawei.hilink.holosens.App;
import com.huawei.smarthome.homeskill.plugin.communicate.PluginMediaBinder;
import com.huawei.smarthome.homeskill.plugin.communicate.PluginMediaManager;

/**
 * 服务的绑定
 *
 */
public class PluginMediaService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(App.TAG, "onCreate=============");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d(App.TAG, "onDestroy=============");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        Log.d(App.TAG, "onBind=============");
        //PluginMediaManager绑定中枢
        PluginMediaManager.getInstance().setmContext(PluginMediaService.this);
        //返回中枢承载体
        return new PluginMediaBinder();
    }

}
