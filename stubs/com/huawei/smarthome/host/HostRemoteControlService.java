/*
 * Stand-in for the smart-home host app's remote-control service (the host app is not part of this
 * project). It answers the plug-in's HostRemoteControlManager.call(json, callback) commands the way
 * the host would, from state it holds: access tokens per account, the devices the host knows
 * (name, room), notification switches and the host pages the plug-in asked to open.
 * It passes no licence, agreement or consent check of the app: consent is asked from the cloud
 * server by the app itself.
 *
 * Register it for a binding under Robolectric with
 *   shadowOf(app).setComponentNameAndServiceForBindService(
 *       HostRemoteControlManager.getHostComponent(), new HostRemoteControlService.HostBinder());
 */
package com.huawei.smarthome.host;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.huawei.smarthome.plugin.communicate.IPluginRemoteControlInterface;
import com.huawei.smarthome.plugin.communicate.IRemoteControlCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HostRemoteControlService extends Service {
    private final HostBinder binder = new HostBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static class HostBinder extends IPluginRemoteControlInterface.Stub {
        private static final String TAG = "HostStandIn";

        private static final int SUCCESS = 0;

        private static final int FAILURE = -1;

        private final SecureRandom random = new SecureRandom();

        private final Map<String, String> tokens = new LinkedHashMap<>();

        private final Map<String, String> deviceNames = new LinkedHashMap<>();

        private final Map<String, String> deviceRooms = new LinkedHashMap<>();

        private final Map<String, JSONObject> notifications = new LinkedHashMap<>();

        private final List<String> openedViews = new ArrayList<>();

        /**
         * A device the host knows (the host's own device list).
         */
        public synchronized void putDevice(String deviceId, String deviceName, String roomName) {
            deviceNames.put(deviceId, deviceName);
            deviceRooms.put(deviceId, roomName);
        }

        public synchronized String getDeviceName(String deviceId) {
            return deviceNames.get(deviceId);
        }

        public synchronized JSONObject getNotification(String deviceId) {
            return notifications.get(deviceId);
        }

        public synchronized List<String> getOpenedViews() {
            return new ArrayList<>(openedViews);
        }

        @Override
        public void call(String json, IRemoteControlCallback callback) throws RemoteException {
            Log.i(TAG, "host call: " + json);
            JSONObject request;
            try {
                request = new JSONObject(json);
            } catch (JSONException e) {
                callback.onFailure(FAILURE, "invalid json", "");
                return;
            }
            String deviceId = request.optString("deviceId");
            String[] result;
            synchronized (this) {
                switch (request.optString("functionName")) {
                    case "getHmsAt":
                        result = getHmsAt(request.optString("accessId"), request.optBoolean("forceFlag"));
                        break;
                    case "getDeviceName":
                        result = known(deviceId) ? ok(deviceNames.get(deviceId)) : fail("unknown device");
                        break;
                    case "setDeviceName":
                        if (known(deviceId)) {
                            deviceNames.put(deviceId, request.optString("deviceName"));
                            result = ok("");
                        } else {
                            result = fail("unknown device");
                        }
                        break;
                    case "getDeviceRoomName":
                        result = known(deviceId) ? ok(deviceRooms.get(deviceId)) : fail("unknown device");
                        break;
                    case "getCameraList":
                        result = ok(cameraList());
                        break;
                    case "deleteDevice":
                        if (known(deviceId)) {
                            deviceNames.remove(deviceId);
                            deviceRooms.remove(deviceId);
                            result = ok("");
                        } else {
                            result = fail("unknown device");
                        }
                        break;
                    case "setNotification":
                        JSONObject setting = new JSONObject();
                        try {
                            setting.put("enable", request.opt("enable"));
                            setting.put("pushStatus", request.opt("pushStatus"));
                        } catch (JSONException e) {
                            callback.onFailure(FAILURE, "invalid json", "");
                            return;
                        }
                        notifications.put(deviceId, setting);
                        result = ok("");
                        break;
                    case "openHostView":
                        openedViews.add(request.optString("targetView") + ":" + request.optString("data"));
                        result = ok("");
                        break;
                    default:
                        result = fail("unsupported function");
                        break;
                }
            }
            if (result[0] == null) {
                callback.onSuccess(SUCCESS, "success", result[1]);
            } else {
                callback.onFailure(FAILURE, result[0], "");
            }
        }

        /**
         * A new token when forced or when the account has none yet; otherwise the one issued
         * before.
         */
        private String[] getHmsAt(String accessId, boolean forceFlag) {
            String token = tokens.get(accessId);
            if (forceFlag || token == null) {
                byte[] bytes = new byte[32];
                random.nextBytes(bytes);
                token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                tokens.put(accessId, token);
                // The cloud (its stand-in) knows the host's access tokens through the shared
                // account system.
                localserver.CloudServer.trustHmsToken(token);
            }
            return ok(token);
        }

        private String cameraList() {
            JSONArray array = new JSONArray();
            for (Map.Entry<String, String> entry : deviceNames.entrySet()) {
                JSONObject camera = new JSONObject();
                try {
                    camera.put("deviceId", entry.getKey());
                    camera.put("deviceName", entry.getValue());
                    camera.put("roomName", deviceRooms.get(entry.getKey()));
                } catch (JSONException e) {
                    continue;
                }
                array.put(camera);
            }
            return array.toString();
        }

        private boolean known(String deviceId) {
            return deviceNames.containsKey(deviceId);
        }

        private static String[] ok(String body) {
            return new String[]{null, body};
        }

        private static String[] fail(String message) {
            return new String[]{message, null};
        }
    }
}
