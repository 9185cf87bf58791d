/*
 * A Robolectric test whose application subclass registers a host binder before the real
 * App.onCreate runs, then checks what start-up left behind. It covers local store values, the
 * default crash handler, the log and capture directories, a bound host, and delivery of player
 * events. The order in HostedApp.onCreate matters: the device and the bind mapping must exist
 * before super.onCreate binds, and base_url is read right after to capture its value at start. The
 * test then makes one host call and one player connection, and reads the event log files to find
 * the event recorded.
 */
package com.huawei.hilink.holosens.jobs.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dratelor.jvplay.Jni;
import com.dratelor.jvplay.SDKEventManager;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.utils.CrashHandler;
import com.huawei.smarthome.host.HostRemoteControlService;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.huawei.smarthome.plugin.communicate.ICallback;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** J01: the process starts inside a host that is installed; App.onCreate sets everything up. */
@Config(application = J01ProcessStartTest.HostedApp.class)
public class J01ProcessStartTest extends PluginTestBase {
    /** The app as the system creates it, in a phone where the host app is installed. */
    public static class HostedApp extends App {
        /**
         * Static, so a single binder with its registered device serves the app instance that
         * Robolectric builds.
         */
        static final HostRemoteControlService.HostBinder HOST = new HostRemoteControlService.HostBinder();
        String baseUrlAtStart;

        @Override
        public void onCreate() {
            // Registered before start-up so that a later getDeviceName call can answer with this
            // name.
            HOST.putDevice("21023599IPC0001", "Front door", "Hall");
            // Must come before super.onCreate. It tells Robolectric which binder to hand back when
            // start-up binds to the host component.
            shadowOf(this).setComponentNameAndServiceForBindService(HostRemoteControlManager.getHostComponent(), HOST);
            super.onCreate();
            // Read here, before any test code runs, so the assertion sees exactly what start-up
            // stored.
            baseUrlAtStart = LocalStore.INSTANCE.getString("base_url");
        }
    }

    @Test
    public void startSetsUpStoresCrashLogPlayerAndHost() throws Exception {
        // app is the HostedApp instance that Robolectric created from the @Config above.
        HostedApp started = (HostedApp) app;
        assertEquals("https://api.example;https://api.example;https://api.example", started.baseUrlAtStart);
        assertEquals(0, LocalStore.INSTANCE.getInt("user_type", -1));
        assertTrue(LocalStore.INSTANCE.getBoolean("safe_setting", false));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() == CrashHandler.INSTANCE);
        assertTrue(new File(AppConsts.LOG_APP_PATH).isDirectory() && new File(AppConsts.CAPTURE_PATH).isDirectory());

        // The host was bound at start: its answers come back.
        assertTrue(HostRemoteControlManager.getInstance().isBind());
        List<String> names = new ArrayList<>();
        // The callback appends to names, and the assertion right after expects it to have run by
        // the time call returns.
        HostRemoteControlManager.getInstance().call("{\"functionName\":\"getDeviceName\",\"deviceId\":\"21023599IPC0001\"}",
                new ICallback() {
                    @Override
                    public void onSuccess(int code, String msg, String body) {
                        names.add(body);
                    }

                    @Override
                    public void onFailure(int code, String msg, String body) {
                        names.add("failure " + msg);
                    }
                });
        assertEquals(List.of("Front door"), names);

        // The player library was given the app: its events reach the app's listeners and the event log.
        List<String> events = new ArrayList<>();
        app.addOnSdkPlayEventListener(SDKEventManager.LIVE_BROAD_ACTIVITY, (type, id, state, json) -> {
            // Guarded by the list's lock, which the await condition also takes while reading.
            synchronized (events) {
                events.add(type + "/" + state);
            }
        });
        int id = Jni.holosensPlayerConnect("{\"live_connections\":[]}", 0, 1);
        // Binds the player id to the live-broadcast key so that its events reach the listener
        // registered above.
        SDKEventManager.INSTANCE.bindPidAndReceiver(id, SDKEventManager.LIVE_BROAD_ACTIVITY);
        await("the first frame", () -> {
            synchronized (events) {
                // Type 0 with state 7 is the same pair that the event-log line below is matched
                // against.
                return events.contains("0/7");
            }
        });
        Jni.holosensPlayerDisconnect(id);
        app.deleteSdkPlayEventListener(SDKEventManager.LIVE_BROAD_ACTIVITY);
        StringBuilder log = new StringBuilder();
        // Joins every sdk_event_ file in the play log directory, since the entry may be in any of
        // them. listFiles returns null if the directory is missing, which would throw here.
        for (File f : new File(AppConsts.PLAY_LOG_PATH).listFiles((d, n) -> n.startsWith("sdk_event_"))) {
            log.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        assertTrue(log.toString(), log.toString().contains("playerId : " + id + ", eventType: 0, eventState: 7"));
    }
}
