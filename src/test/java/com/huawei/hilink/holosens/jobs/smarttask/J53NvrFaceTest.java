/*
 * Covers the NVR's smart-task page, opened from its device page. The frequency job sets a face
 * group, two channels and an interval on the frequency screen. Each picker is opened as its own
 * page, and its result is handed back by hand with receiveResult. The job then checks the
 * people_frequency_param command stored for channel -1. The blacklist job checks three steps. The
 * switch first shows the recognition agreement. Accepting it opens the VIP page with is_vip_config
 * false and marks target authorization OPENED. With blacklist enabled on the server, a reopened
 * page switches it off there.
 */
package com.huawei.hilink.holosens.jobs.smarttask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.FrequencyConfigActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.NvrDeviceActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.NvrFaceGroupActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.SmartTaskNVRActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.VipConfigActivity;

import com.huawei.hilink.holosens.ui.widget.DeviceProtocolDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


public class J53NvrFaceTest extends SmartTaskTestBase {
    /** The NVR's device page, as the NVR home opens it, → its smart-task row. */
    private SmartTaskNVRActivity openNvrTasks() {
        DeviceDetailActivity page = openDevicePage(StandIn.NVR_DEVICE);
        page.findViewById(R.id.event_track_oiv_smart_task_config).performClick();
        return (SmartTaskNVRActivity) follow(page);
    }

    /**
     * Scans every dialog shown so far and returns the first agreement dialog still on screen, or
     * null when there is none, so an earlier one that was dismissed is not taken.
     */
    private static DeviceProtocolDialog agreement() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DeviceProtocolDialog && dialog.isShowing()) {
                return (DeviceProtocolDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void setTheFaceFrequencyGroupsAndInterval() throws Exception {
        hostHandsToken();
        SmartTaskNVRActivity tasks = openNvrTasks();
        tasks.findViewById(R.id.frequency_config_layout).performClick();
        Activity frequency = follow(tasks);
        assertEquals(FrequencyConfigActivity.class, frequency.getClass());
        TextView interval = frequency.findViewById(R.id.tv_interval);
        // The interval label reads 60 once the stored settings have loaded.
        await("the frequency settings", () -> "60".equals(interval.getText().toString()));

        frequency.findViewById(R.id.group_layout).performClick();
        // The group picker's intent is kept so its result can be delivered to that exact request
        // later.
        Intent pick = shadowOf(frequency).getNextStartedActivity();
        Activity groups = open(NvrFaceGroupActivity.class, pick);
        RecyclerView list = groups.findViewById(R.id.recycler_view);
        await("the NVR's face groups", () -> list.getAdapter().getItemCount() == 1);
        // Add stays disabled until a group row is ticked, as the check after the tap shows.
        assertFalse(groups.findViewById(R.id.btn_add).isEnabled());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout).performClick();
        assertTrue(groups.findViewById(R.id.btn_add).isEnabled());
        groups.findViewById(R.id.btn_add).performClick();
        assertTrue(groups.isFinishing());
        // The picker was opened as a separate page, so its result code and data are given to the
        // frequency screen by hand.
        shadowOf(frequency).receiveResult(pick, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        assertEquals(frequency.getString(R.string.face_frequency_group_all),
                ((TextView) frequency.findViewById(R.id.tv_group_name)).getText().toString());

        // The NVR's channels, which the smart-task page stored, are picked; the label names them.
        frequency.findViewById(R.id.dev_layout).performClick();
        Intent pickChannels = shadowOf(frequency).getNextStartedActivity();
        Activity channels = open(NvrDeviceActivity.class, pickChannels);
        RecyclerView channelList = channels.findViewById(R.id.rv_nvr_device_channel);
        // The four channels stored by the smart-task page are listed.
        await("the NVR's channels", () -> channelList.getAdapter().getItemCount() == 4);
        channelList.measure(0, 0);
        channelList.layout(0, 0, 1080, 1920);
        // Positions 0 and 1 are picked; they come back stored as the channel list [0,1].
        channelList.findViewHolderForAdapterPosition(0).itemView.performClick();
        channelList.findViewHolderForAdapterPosition(1).itemView.performClick();
        channels.findViewById(R.id.tv_nvr_device_confirm).performClick();
        shadowOf(frequency).receiveResult(pickChannels, shadowOf(channels).getResultCode(), shadowOf(channels).getResultIntent());
        // The label joins the two picked channel names with 、 in list order.
        assertEquals("客厅、车库", ((TextView) frequency.findViewById(R.id.tv_dev_name)).getText().toString());

        // An interval of 0 is refused, so the save tap leaves the screen open.
        interval.setText("0");
        frequency.findViewById(R.id.event_track_fl_right).performClick();
        assertFalse(frequency.isFinishing());
        interval.setText("30");
        frequency.findViewById(R.id.event_track_fl_right).performClick();
        await("the frequency settings kept", frequency::isFinishing);
        // The frequency command is kept under channel "-1" of the NVR rather than under a single
        // channel.
        JsonObject kept = cmd(StandIn.NVR_DEVICE, "-1", "people_frequency_param");
        assertEquals(30, kept.get("freq_interval").getAsInt());
        // The one picked group is stored by its numeric id as the first entry.
        assertEquals(3, kept.getAsJsonArray("groups").get(0).getAsInt());
        assertEquals("[0,1]", kept.getAsJsonArray("channels").toString());
    }

    @Test
    public void blacklistNeedsTheRecognitionAgreementAndCanBeSwitchedOff() throws Exception {
        hostHandsToken();
        SmartTaskNVRActivity tasks = openNvrTasks();
        // The blacklist config row being hidden marks the face-group settings as loaded.
        await("the face-group settings", () -> !shown(tasks, R.id.tv_blacklist_remind_config));
        tasks.findViewById(R.id.blacklist_remind_switch).performClick();
        await("the agreement dialog", () -> agreement() != null);
        // No page starts before the agreement is accepted.
        assertEquals(null, nextStarted());
        agreement().findViewById(R.id.event_track_positive).performClick();
        await("the blacklist page", () -> shadowOf(tasks).peekNextStartedActivity() != null);
        Intent vip = nextStarted();
        assertEquals(VipConfigActivity.class.getName(), vip.getComponent().getClassName());
        // The extra defaults to true here, so only an explicit false passes.
        assertFalse(vip.getBooleanExtra("is_vip_config", true));
        JsonObject auth = server.state().getAsJsonObject("docs").getAsJsonObject("target-auth/" + StandIn.NVR_DEVICE + "/-1");
        assertEquals("OPENED", auth.get("state").getAsString());

        // Blacklist is enabled straight in the server state so that a fresh page loads it switched
        // on.
        server.state().getAsJsonObject("docs").getAsJsonObject("face-vip/" + StandIn.NVR_DEVICE)
                .addProperty("blacklist_enable", true);
        SmartTaskNVRActivity again = openNvrTasks();
        await("the blacklist on", () -> again.findViewById(R.id.blacklist_remind_switch).isSelected());
        again.findViewById(R.id.blacklist_remind_switch).performClick();
        await("the blacklist off", () -> !again.findViewById(R.id.blacklist_remind_switch).isSelected());
        assertFalse(server.state().getAsJsonObject("docs").getAsJsonObject("face-vip/" + StandIn.NVR_DEVICE)
                .get("blacklist_enable").getAsBoolean());
    }
}
