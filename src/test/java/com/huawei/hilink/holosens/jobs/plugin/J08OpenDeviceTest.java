/*
 * Launches the plug-in as the host does and follows the agreement gate it puts first. launch and
 * acceptGate ask for the device status, open the launcher and return the next screen started. The
 * local gate helper stops once the gate's dialog shows and leaves the answer to the test. Consents
 * are read straight from the server's state, so each assertion sees what accepting or declining
 * wrote there.
 */
package com.huawei.hilink.holosens.jobs.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity;
import com.huawei.hilink.holosens.ui.plugin.NvrMainActivity;
import com.huawei.hilink.holosens.ui.plugin.PrivacyAgreementActivity;

import org.junit.Test;

import java.util.List;

/** J08: the host opens a device in the plug-in; the agreement gate decides the first screen. */
public class J08OpenDeviceTest extends PluginTestBase {
    /**
     * Reads the first user's consents anew on each call, so no copy from before a change is kept.
     */
    private JsonObject consents() {
        return server.state().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("consents");
    }

    /** The gate for a device, then the person's answer in its dialog. */
    private PrivacyAgreementActivity gate(Intent hostIntent) throws Exception {
        Intent next = launch(hostIntent);
        assertEquals(PrivacyAgreementActivity.class.getName(), next.getComponent().getClassName());
        PrivacyAgreementActivity gate = opened(open(PrivacyAgreementActivity.class, next));
        // Waits for the dialog only; nothing in it is pressed.
        await("the agreement dialog", () -> latestDialog() != null && latestDialog().isShowing());
        return gate;
    }

    /**
     * The channel list arrives as a Serializable extra and is cast to List<Channel> unchecked,
     * hence the suppression.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void acceptingOpensTheCameraLiveViewAndTheNvrHome() throws Exception {
        Intent live = acceptGate(hostIntent(StandIn.IPC_DEVICE, StandIn.IPC_CHANNEL, StandIn.IPC_PRODUCT, "online", "owner"));
        assertEquals(2, consents().getAsJsonObject("SMART-PLUG").get("agreement_version").getAsInt());
        assertEquals(LiveBroadActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(StandIn.IPC_DEVICE + "/" + StandIn.IPC_CHANNEL, live.getStringExtra("device_channel_id"));
        List<Channel> channels = (List<Channel>) live.getSerializableExtra("channel_list");
        assertEquals(1, channels.size());
        // The one channel's id is asserted as the device followed by "/00", a fixed form next to
        // the device_channel_id extra built from IPC_CHANNEL.
        assertEquals(StandIn.IPC_DEVICE + "/00", channels.get(0).getDeviceChannelId());

        // Consented now: the NVR opens its home screen with no gate.
        Intent nvr = launch(hostIntent(StandIn.NVR_DEVICE, "0", StandIn.NVR_PRODUCT, "online", "owner"));
        // The consent given for the camera covers this device too, so launch returns the NVR home
        // straight away.
        assertEquals(NvrMainActivity.class.getName(), nvr.getComponent().getClassName());
        assertEquals(StandIn.NVR_DEVICE, nvr.getStringExtra("device_id"));
        assertEquals("online", nvr.getStringExtra("device_status"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void hostSaysOfflineSoTheChannelIsOffline() throws Exception {
        acceptGate(hostIntent(StandIn.IPC_DEVICE, StandIn.IPC_CHANNEL, StandIn.IPC_PRODUCT, "online", "owner"));
        Intent live = launch(hostIntent(StandIn.IPC_DEVICE, StandIn.IPC_CHANNEL, StandIn.IPC_PRODUCT, "OFFLINE", "owner"));
        // Only the camera's channels are checked, and the host's OFFLINE status must have replaced
        // each one's state.
        for (Channel c : (List<Channel>) live.getSerializableExtra("channel_list")) {
            if (c.getParentDeviceId().equals(StandIn.IPC_DEVICE)) {
                assertEquals("OFFLINE", c.getChannelState());
                assertEquals(StandIn.IPC_DEVICE + "/00", c.getDeviceChannelId());
            }
        }
    }

    @Test
    public void decliningClosesThePlugin() throws Exception {
        PrivacyAgreementActivity gate = gate(hostIntent(StandIn.IPC_DEVICE, StandIn.IPC_CHANNEL, StandIn.IPC_PRODUCT, "online", "owner"));
        latestDialog().findViewById(R.id.tv_cancel_btn).performClick();
        idle();
        // Declining closes both the gate and the launcher, writes no SMART-PLUG consent and starts
        // no further screen.
        assertTrue(gate.isFinishing());
        assertTrue(launcher.isFinishing());
        assertFalse(consents().has("SMART-PLUG"));
        assertEquals(null, nextStarted());
    }

    @Test
    public void newAgreementVersionShowsTheUpdatedGate() throws Exception {
        acceptGate(hostIntent(StandIn.IPC_DEVICE, StandIn.IPC_CHANNEL, StandIn.IPC_PRODUCT, "online", "owner"));
        // Raising the second SMART-PLUG protocol entry to version 3 leaves the recorded consent
        // behind. The next launch therefore shows the gate again, flagged protocol_updated.
        server.state().getAsJsonObject("protocols").getAsJsonArray("SMART-PLUG").get(1).getAsJsonObject()
                .addProperty("version_value", 3);
        PrivacyAgreementActivity gate = gate(hostIntent(StandIn.IPC_DEVICE, StandIn.IPC_CHANNEL, StandIn.IPC_PRODUCT, "online", "owner"));
        assertTrue(gate.getIntent().getBooleanExtra("protocol_updated", false));
        assertTrue(screenTexts(gate).contains(gate.getString(R.string.privacy_agreement_title_updated)));
        latestDialog().findViewById(R.id.tv_confirm_btn).performClick();
        // peekNextStartedActivity waits without consuming the intent, and nextStarted then takes
        // that same intent.
        await("the live view", () -> org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LiveBroadActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(3, consents().getAsJsonObject("SMART-PLUG").get("statement_version").getAsInt());
    }
}
