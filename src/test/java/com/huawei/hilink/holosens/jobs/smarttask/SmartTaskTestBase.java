package com.huawei.hilink.holosens.jobs.smarttask;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huawei.hilink.holosens.JobTestBase;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity;
import com.huawei.hilink.holosens.ui.plugin.PluginMainActivity;

import com.google.gson.JsonObject;

import static org.junit.Assert.assertTrue;

/** The start shared by the smart-task jobs: the host card hands the plug-in its token first. */
public abstract class SmartTaskTestBase extends JobTestBase {
    /** The host card's status call, which brings the host's token into the plug-in. */
    protected void hostHandsToken() throws Exception {
        assertTrue(hostAsksDeviceStatus(StandIn.IPC_DEVICE, StandIn.IPC_CHANNEL).has("success"));
    }

    /**
     * The host opens the plug-in's launcher for the camera as the account's owner; the launcher
     * keeps the host's facts (role, access id) and goes on to the agreement gate.
     */
    protected void hostOpensCameraAsOwner() {
        open(PluginMainActivity.class, hostIntent(StandIn.IPC_DEVICE, StandIn.IPC_CHANNEL, StandIn.IPC_PRODUCT, "online", "owner"));
    }

    /** The channel settings page as the live view opens it (PlayViewModel), once its info is in. */
    protected ChannelDetailActivity openChannelPage() {
        Intent intent = new Intent(app, ChannelDetailActivity.class);
        intent.putExtra("parent_device_id", StandIn.IPC_DEVICE);
        intent.putExtra("channel_id", StandIn.IPC_CHANNEL);
        ChannelDetailActivity detail = open(ChannelDetailActivity.class, intent);
        await("the channel's info", () -> screenTexts(detail).contains("前门"));
        return detail;
    }

    /** A device's page as the device list and the NVR home open it (by device id), once its detail is in. */
    protected DeviceDetailActivity openDevicePage(String deviceId) {
        Intent intent = new Intent(app, DeviceDetailActivity.class);
        intent.putExtra("device_id", deviceId);
        DeviceDetailActivity page = open(DeviceDetailActivity.class, intent);
        await("the device's detail", () -> screenTexts(page).contains("V5.0.2.SPC100"));
        // A second passes before the next tap, which would otherwise count as a double tap of the
        // same row on a page opened a moment ago.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return page;
    }

    /** The extras ChannelDetailActivity gives the smart-task pages (channel as an int). */
    protected Intent channelIntent(Class<?> type, String deviceId, int channelId) {
        Intent intent = new Intent(app, type);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        return intent;
    }

    protected static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** What the device stand-in keeps for a command, e.g. "perimeter" for perimeter_get/set. */
    protected JsonObject cmd(String deviceId, String channel, String base) {
        return server.state().getAsJsonObject("cmd").getAsJsonObject(deviceId + "/" + channel + "/" + base);
    }
}
