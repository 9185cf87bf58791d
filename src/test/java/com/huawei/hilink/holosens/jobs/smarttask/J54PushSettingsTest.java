/*
 * Tests the push settings page for the camera's channel 0. The first job reaches the page from
 * both the channel page and the smart-task hub, and checks that the intent carries the channel and
 * the host's device id. It then switches intrusion messages off, and later all alarm messages.
 * After each switch it checks the server config values, the do-not-disturb row and what the host
 * was told. The second job opens the page twice with the same intent and checks that the first
 * page still toggles its own switch.
 */
package com.huawei.hilink.holosens.jobs.smarttask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity;
import com.huawei.hilink.holosens.ui.mine.settings.push.PushSettingsActivity;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;

import org.json.JSONObject;
import org.junit.Test;

public class J54PushSettingsTest extends SmartTaskTestBase {
    /**
     * Returns the stored config_value string of one config object for the camera's channel 0; it
     * throws if that document is missing.
     */
    private String config(String obj) {
        return server.state().getAsJsonObject("docs").getAsJsonObject("config/" + obj + "/" + StandIn.IPC_DEVICE + "/0")
                .get("config_value").getAsString();
    }

    @Test
    public void switchOffOneAlarmTypeThenAllMessages() throws Exception {
        hostHandsToken();
        hostOpensCameraAsOwner();
        // The host is given a name and room for the camera, and the channel page must show that
        // name.
        host.putDevice(StandIn.IPC_DEVICE, "Front door", "Hall");
        ChannelDetailActivity detail = openChannelPage();
        // the channel asks the device for the host's id of it, then the host for its name
        await("the host's name of the camera", () -> screenTexts(detail).contains("Front door"));
        detail.findViewById(R.id.oiv_message).performClick();
        Intent intent = nextStarted();
        assertEquals(PushSettingsActivity.class.getName(), intent.getComponent().getClassName());
        // The fallback of -1 makes a missing channel extra fail against 0.
        assertEquals(0, intent.getIntExtra("channel_id", -1));
        assertEquals(StandIn.IPC_DEVICE, intent.getStringExtra("hms_device_id"));
        // The smart-task page's message row hands the host's id of the camera on as well.
        detail.findViewById(R.id.event_track_oiv_smart_task_config).performClick();
        Activity hub = follow(detail);
        hub.findViewById(R.id.ll_message).performClick();
        intent = nextStarted();
        assertEquals(PushSettingsActivity.class.getName(), intent.getComponent().getClassName());
        // The hub's own intent is opened, so the page under test is the one the hub started.
        PushSettingsActivity push = open(PushSettingsActivity.class, intent);
        OptionItemView all = push.findViewById(R.id.oiv_alarm_message);
        OptionItemView invasion = push.findViewById(R.id.oiv_ruqin);
        await("the switches", () -> all.isChecked() && invasion.isChecked()
                && ((OptionItemView) push.findViewById(R.id.oiv_likai)).isChecked()
                && ((OptionItemView) push.findViewById(R.id.oiv_jinru)).isChecked());
        assertTrue(shown(push, R.id.rl_not_disturb_period_mine));

        // The switch toggles when its right image is tapped, not the row.
        invasion.getRightImage().performClick();
        await("intrusion messages off", () -> !invasion.isChecked());
        assertEquals("CLOSE", config(PushSettingsActivity.CONFIG_OBJ_RUQIN));
        await("the host told", () -> host.getNotification(StandIn.IPC_DEVICE) != null);
        JSONObject told = host.getNotification(StandIn.IPC_DEVICE);
        // With one type off, the host is still told that messages are enabled, with pushStatus as
        // the exact pattern 0b1101.
        assertEquals("1", told.getString("enable"));
        assertEquals(0b1101, told.getInt("pushStatus"));

        all.getRightImage().performClick();
        await("all messages off", () -> !all.isChecked());
        assertEquals("CLOSE", config(PushSettingsActivity.CONFIG_OBJ_ALARM));
        // With all messages off, the do-not-disturb period row is hidden.
        assertFalse(shown(push, R.id.rl_not_disturb_period_mine));
        // A notice from the first switch is already present, so the wait is on enable turning to
        // "0".
        await("the host told again", () -> "0".equals(host.getNotification(StandIn.IPC_DEVICE).optString("enable")));
        // Once everything is off, pushStatus is reported as -1.
        assertEquals(-1, host.getNotification(StandIn.IPC_DEVICE).getInt("pushStatus"));
    }

    @Test
    public void firstOfTwoOpenPagesSwitchesItsOwnRow() throws Exception {
        hostHandsToken();
        hostOpensCameraAsOwner();
        Intent intent = channelIntent(PushSettingsActivity.class, StandIn.IPC_DEVICE, 0);
        intent.putExtra("hms_device_id", StandIn.IPC_DEVICE);
        PushSettingsActivity first = open(PushSettingsActivity.class, intent);
        OptionItemView invasion = first.findViewById(R.id.oiv_ruqin);
        await("the first page's switch", invasion::isChecked);
        // The second page is opened with the very same intent on top of the first.
        PushSettingsActivity second = open(PushSettingsActivity.class, intent);
        await("the second page's switch", () -> ((OptionItemView) second.findViewById(R.id.oiv_ruqin)).isChecked());
        // The first page, opened again on top, still switches its own row.
        invasion.getRightImage().performClick();
        await("the first page's intrusion messages off", () -> !invasion.isChecked());
    }
}
