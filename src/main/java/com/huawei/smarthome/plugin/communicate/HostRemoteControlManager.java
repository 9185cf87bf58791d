package com.huawei.smarthome.plugin.communicate;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

/**
 * The plug-in's client of the host app's remote-control service. The host's service answers
 * IPluginRemoteControlInterface.call(json, callback) with a JSON command whose "functionName" picks
 * the operation (getHmsAt, getDeviceName, setDeviceName, ...).
 */
public class HostRemoteControlManager {
    private static final String TAG = "HostRemoteControlManager";

    /**
     * The host's service, bound by an explicit component.
     */
    public static final String HOST_PACKAGE = "com.huawei.smarthome";

    public static final String HOST_SERVICE = "com.huawei.smarthome.host.HostRemoteControlService";

    public static final int ERROR_CODE = -1;

    private static final Object lockObject = new Object();

    private static volatile HostRemoteControlManager instance;

    private volatile IPluginRemoteControlInterface mRemote;

    public static HostRemoteControlManager getInstance() {
        if (instance == null) {
            synchronized (lockObject) {
                if (instance == null) {
                    instance = new HostRemoteControlManager();
                }
            }
        }
        return instance;
    }

    public static ComponentName getHostComponent() {
        return new ComponentName(HOST_PACKAGE, HOST_SERVICE);
    }

    public boolean isBind() {
        return mRemote != null;
    }

    /**
     * Binds the host's service. The callback gets onSuccess once the binder arrives, or onFailure
     * when the host can't be bound or hands back no binder.
     */
    public void bindRemoteService(Context context, final ICallback callback) {
        Intent intent = new Intent();
        intent.setComponent(getHostComponent());
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service == null) {
                    mRemote = null;
                    callback.onFailure(ERROR_CODE, "host service returned no binder", "");
                    return;
                }
                mRemote = IPluginRemoteControlInterface.Stub.asInterface(service);
                Log.i(TAG, "host service connected");
                callback.onSuccess(0, "bind success", "");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i(TAG, "host service disconnected");
                mRemote = null;
            }

            @Override
            public void onNullBinding(ComponentName name) {
                callback.onFailure(ERROR_CODE, "host service returned no binder", "");
            }
        };
        boolean bound;
        try {
            // The application context outlives the activities that ask for the binding.
            bound = context.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            callback.onFailure(ERROR_CODE, "bind host service failed", "");
        }
    }

    /**
     * Sends one JSON command to the host. The host answers through the callback.
     */
    public void call(String json, final ICallback callback) {
        IPluginRemoteControlInterface remote = mRemote;
        if (remote == null) {
            callback.onFailure(ERROR_CODE, "host service not bound", "");
            return;
        }
        try {
            remote.call(json, new IRemoteControlCallback.Stub() {
                @Override
                public void onSuccess(int status, String msg, String rspData) {
                    callback.onSuccess(status, msg, rspData);
                }

                @Override
                public void onFailure(int status, String msg, String rspData) {
                    callback.onFailure(status, msg, rspData);
                }
            });
        } catch (RemoteException e) {
            mRemote = null;
            callback.onFailure(ERROR_CODE, String.valueOf(e.getMessage()), "");
        }
    }
}
