/*
 * Binds the plug-in's remote-control service directly and sends it each host command name. Through
 * the App.TAG log, it checks that each JSON reached the dispatcher exactly once and that no
 * callback answer comes back. It also checks that a command with a null callback is not logged.
 */
package com.huawei.hilink.holosens.jobs.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.plugin.communicate.PluginRemoteControlService;
import com.huawei.smarthome.plugin.communicate.IPluginRemoteControlInterface;
import com.huawei.smarthome.plugin.communicate.IRemoteControlCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** J04: the host sends remote-control commands; the plug-in receives them and leaves them as given. */
public class J04HostRemoteControlTest extends PluginTestBase {
    private static final String[] COMMANDS = {"deviceDataChanged", "initCameraDevice", "handleAuthEvent",
            "messageCenterJumpPlugin", "checkNewFirmwareData", "deleteShareDevice", "deleteHomeDevice",
            "notifyPluginAlarmMessage"};

    private final List<String> answers = new ArrayList<>();

    /**
     * Records every answer. The test ends by asserting that this list stays empty.
     */
    private final IRemoteControlCallback callback = new IRemoteControlCallback.Stub() {
        @Override
        public void onSuccess(int status, String msg, String rspData) {
            answers.add("success " + status);
        }

        @Override
        public void onFailure(int status, String msg, String rspData) {
            answers.add("failure " + status);
        }
    };

    /**
     * Counts App.TAG log entries that end with the exact JSON. Each command has a distinct
     * function name, so the counts do not overlap.
     */
    private static int received(String json) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(App.TAG)) {
            if (item.msg.endsWith(json)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void hostCommandsAreReceivedAndLeftUnanswered() throws Exception {
        IBinder binder = Robolectric.buildService(PluginRemoteControlService.class).create().get()
                .onBind(new Intent(app, PluginRemoteControlService.class));
        IPluginRemoteControlInterface plugin = IPluginRemoteControlInterface.Stub.asInterface(binder);
        for (String command : COMMANDS) {
            String json = "{\"functionName\":\"" + command + "\",\"deviceId\":\"21023599IPC0001\"}";
            plugin.call(json, callback);
            // Exactly 1 per command, so a duplicate log line fails just as a missing one does.
            assertEquals(command, 1, received(json));
        }
        // An empty command or one without a callback does not reach the dispatcher.
        plugin.call("", callback);
        String noCallback = "{\"functionName\":\"deleteHomeDevice\",\"deviceId\":\"x\"}";
        plugin.call(noCallback, null);
        assertEquals(0, received(noCallback));
        // Runs queued work first, so any late answer would already be in the list when it is
        // checked.
        idle();
        assertTrue(answers.toString(), answers.isEmpty());
    }
}
