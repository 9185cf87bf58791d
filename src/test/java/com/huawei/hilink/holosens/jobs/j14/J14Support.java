package com.huawei.hilink.holosens.jobs.j14;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.hilink.holosens.JobTestBase;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity;
import com.huawei.hilink.holosens.ui.plugin.PluginMainActivity;

import org.junit.Before;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Reaches live view from the start: host extras, agreement accepted, LiveBroadActivity with the channel list. */
public abstract class J14Support extends JobTestBase {

    /** The phone is on Wi-Fi (on mobile data live view waits for the user's consent to use it). */
    @Before
    public void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    protected LiveBroadActivity openLiveFromHost(String deviceId, String channelId, String productId) throws Exception {
        hostAsksDeviceStatus(deviceId, channelId);
        Intent intent = new Intent(app, PluginMainActivity.class);
        intent.putExtra("device_name", "Front door");
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("product_id", productId);
        intent.putExtra("device_status", "online");
        intent.putExtra("hms_access_id", "host-access-1");
        intent.putExtra("hms_device_id", deviceId);
        intent.putExtra("hms_role", "owner");
        PluginMainActivity launcher = open(PluginMainActivity.class, intent);
        await("the agreement gate", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        Activity gate = follow(launcher);
        await("the agreement dialog", () -> latestDialog() != null && latestDialog().isShowing());
        latestDialog().findViewById(R.id.tv_confirm_btn).performClick();
        await("live view", () -> shadowOf(gate).peekNextStartedActivity() != null
                || shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(gate).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(LiveBroadActivity.class.getName(), next.getComponent().getClassName());
        return open(LiveBroadActivity.class, next);
    }

    protected LiveBroadActivity openIpcLive() throws Exception {
        return openLiveFromHost(StandIn.IPC_DEVICE, StandIn.IPC_CHANNEL, StandIn.IPC_PRODUCT);
    }
}
