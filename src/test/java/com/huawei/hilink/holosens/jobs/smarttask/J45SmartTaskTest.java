/*
 * Tests the smart-task hub for one channel of a device, reading and changing the server's device,
 * command and document state. openHub builds a channel intent with a fixed model, type and
 * firmware and opens the hub directly, while the first test reaches it from the channel page. The
 * tests cover several cases: which task rows show for a channel's abilities, and that an enabled
 * perimeter task blocks the face task while motion detection still opens. They also cover the
 * toast for an offline device, a channel passed as a string, and turning motion tracking on. Each
 * test calls hostHandsToken before opening any screen.
 */
package com.huawei.hilink.holosens.jobs.smarttask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.MotionDetectionActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.SmartTaskActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.perimeter.PerimeterActivity;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J45SmartTaskTest extends SmartTaskTestBase {
    /**
     * Adds a fixed model "HC2120-A", type "IPC" and firmware "V5.0.2.SPC100" to channelIntent's
     * device and channel, so every test sees the same model.
     */
    private SmartTaskActivity openHub(String deviceId, int channel) {
        Intent intent = channelIntent(SmartTaskActivity.class, deviceId, channel);
        intent.putExtra("device_model", "HC2120-A");
        intent.putExtra("device_type", "IPC");
        intent.putExtra("firmware", "V5.0.2.SPC100");
        return open(SmartTaskActivity.class, intent);
    }

    @Test
    public void hubShowsTheChannelsTasksAndOpensAreaSettings() throws Exception {
        hostHandsToken();
        ChannelDetailActivity detail = openChannelPage();
        assertTrue(shown(detail, R.id.event_track_oiv_smart_task_config));
        detail.findViewById(R.id.event_track_oiv_smart_task_config).performClick();
        SmartTaskActivity hub = (SmartTaskActivity) follow(detail);
        // The channel page passes channel 0 as an int extra, together with the device model.
        assertEquals(0, hub.getIntent().getIntExtra("channel_id", -1));
        assertEquals("HC2120-A", hub.getIntent().getStringExtra("device_model"));
        // Waits for the face row, then checks the other rows once the tasks have loaded.
        await("the task rows", () -> shown(hub, R.id.event_track_face_layout));
        assertTrue(shown(hub, R.id.event_track_perimeter_layout));
        assertTrue(shown(hub, R.id.event_track_crowd_layout));
        assertTrue(shown(hub, R.id.oiv_motion_layout));
        // tv_perimeter_switch marks an enabled perimeter task and stays hidden while none is on.
        assertFalse(shown(hub, R.id.tv_perimeter_switch));
        // The model can detect e-bikes in the lift: the row stays and the task's state is fetched.
        await("the e-bike task's state", () -> server.state().getAsJsonObject("templates")
                .has(StandIn.IPC_DEVICE + "/0/work-mode"));
        assertTrue(shown(hub, R.id.rl_ele_bicycle_layout));

        hub.findViewById(R.id.ll_area_settings).performClick();
        Intent next = nextStarted();
        assertEquals(PerimeterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("channel_id", -1));
        // The area settings page gets channel 0 and an ability string that includes "perimeter".
        assertTrue(next.getStringExtra("channel_ability").contains("perimeter"));
        // The perimeter task's own row opens the same page.
        hub.findViewById(R.id.event_track_perimeter_layout).performClick();
        assertEquals(PerimeterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aModelWithoutTheEBikeTaskHidesItsRow() throws Exception {
        hostHandsToken();
        // Removes "perimeter_electric_bicycle" from every channel of every device before the hub
        // opens, so no channel offers the e-bike task.
        for (com.google.gson.JsonElement d : server.state().getAsJsonArray("devices")) {
            for (com.google.gson.JsonElement c : d.getAsJsonObject().getAsJsonArray("channels")) {
                c.getAsJsonObject().getAsJsonArray("intelligent_ability").remove(new com.google.gson.JsonPrimitive("perimeter_electric_bicycle"));
            }
        }
        SmartTaskActivity hub = openHub(StandIn.IPC_DEVICE, 0);
        await("the e-bike row hidden", () -> !shown(hub, R.id.rl_ele_bicycle_layout));
        // With that ability gone, the hub does not request the work-mode state, so no templates
        // entry is made.
        assertFalse(server.state().getAsJsonObject("templates").has(StandIn.IPC_DEVICE + "/0/work-mode"));
    }

    @Test
    public void anEnabledTaskBlocksTheOthersAndAnOfflineDeviceHidesAll() throws Exception {
        hostHandsToken();
        // Stores perimeter as enabled on channel 0 in the command state, so the hub loads it as
        // the active task.
        server.state().getAsJsonObject("cmd").add(StandIn.IPC_DEVICE + "/0/perimeter",
                com.google.gson.JsonParser.parseString("{\"channel_id\":0,\"enable\":true}"));
        SmartTaskActivity hub = openHub(StandIn.IPC_DEVICE, 0);
        await("the perimeter marker", () -> shown(hub, R.id.tv_perimeter_switch));
        assertFalse(shown(hub, R.id.tv_face_switch));
        // While perimeter is on, tapping face shows R.string.smart_item_tip and starts no screen,
        // so nextStarted returns null.
        hub.findViewById(R.id.event_track_face_layout).performClick();
        assertEquals(hub.getString(R.string.smart_item_tip), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // Motion detection is not blocked by the enabled task and still opens its page.
        hub.findViewById(R.id.oiv_motion_layout).performClick();
        assertEquals(MotionDetectionActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Reset so the await below sees only the offline device's toast, not the earlier tip.
        ShadowToast.reset();
        SmartTaskActivity offline = openHub(StandIn.OFFLINE_IPC_DEVICE, 0);
        // The offline device's answer arrives as a toast, and the task rows stay hidden.
        await("the offline answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(offline.getString(R.string.dev_not_support_smart), ShadowToast.getTextOfLatestToast());
        assertFalse(shown(offline, R.id.event_track_perimeter_layout));
        assertFalse(shown(offline, R.id.oiv_motion_layout));
    }

    /** The people-count report page opens the hub with the channel as a string (startAction). */
    @Test
    public void hubOpenedWithAChannelStringKeepsTheChannel() throws Exception {
        hostHandsToken();
        // A plain activity set up by Robolectric serves as the caller for startAction.
        android.app.Activity caller = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The channel is passed as the string "2", and the hub must still read it as channel 2 of
        // the NVR.
        SmartTaskActivity.startAction(caller, StandIn.NVR_DEVICE, "2");
        SmartTaskActivity hub = (SmartTaskActivity) follow(caller);
        await("the NVR channel's tasks", () -> shown(hub, R.id.event_track_perimeter_layout));
        // channel 2 of the NVR can do perimeter and motion detection, channel 1 face detection too
        assertFalse(shown(hub, R.id.event_track_face_layout));
        assertTrue(shown(hub, R.id.oiv_motion_layout));
    }

    @Test
    public void motionTrackingSwitch() throws Exception {
        hostHandsToken();
        SmartTaskActivity hub = openHub(StandIn.IPC_DEVICE, 0);
        // The switch starts off.
        OptionItemView tracking = hub.findViewById(R.id.oiv_motion_tracking);
        assertFalse(tracking.isChecked());
        // the switch acts once the channel's motion settings have come in
        await("tracking on", () -> {
            if (!tracking.isChecked()) {
                tracking.getRightImage().performClick();
            }
            return tracking.isChecked();
        });
        // The tracking state is stored as "OPEN" in the channel's "smd/" document for channel 0.
        assertEquals("OPEN", server.state().getAsJsonObject("docs").getAsJsonObject("smd/" + StandIn.IPC_DEVICE + "/0")
                .get("motion_track").getAsString());
        assertEquals(hub.getString(R.string.motion_tracking_opened), ShadowToast.getTextOfLatestToast());
    }
}
