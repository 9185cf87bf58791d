package com.huawei.hilink.holosens.jobs.j16;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.devices.smarttask.MotionDetectionActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.SmartTaskActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.perimeter.PerimeterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J45SmartTaskTest extends J16Support {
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
        SmartTaskActivity hub = openHub(StandIn.IPC_DEVICE, 0);
        await("the task rows", () -> shown(hub, R.id.event_track_face_layout));
        assertTrue(shown(hub, R.id.event_track_perimeter_layout));
        assertTrue(shown(hub, R.id.event_track_crowd_layout));
        assertTrue(shown(hub, R.id.oiv_motion_layout));
        assertFalse(shown(hub, R.id.tv_perimeter_switch));

        hub.findViewById(R.id.ll_area_settings).performClick();
        Intent next = nextStarted();
        assertEquals(PerimeterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("channel_id", -1));
        assertTrue(next.getStringExtra("channel_ability").contains("perimeter"));
    }

    @Test
    public void anEnabledTaskBlocksTheOthersAndAnOfflineDeviceHidesAll() throws Exception {
        hostHandsToken();
        server.state().getAsJsonObject("cmd").add(StandIn.IPC_DEVICE + "/0/perimeter",
                com.google.gson.JsonParser.parseString("{\"channel_id\":0,\"enable\":true}"));
        SmartTaskActivity hub = openHub(StandIn.IPC_DEVICE, 0);
        await("the perimeter marker", () -> shown(hub, R.id.tv_perimeter_switch));
        assertFalse(shown(hub, R.id.tv_face_switch));
        hub.findViewById(R.id.event_track_face_layout).performClick();
        assertEquals(hub.getString(R.string.smart_item_tip), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        hub.findViewById(R.id.oiv_motion_layout).performClick();
        assertEquals(MotionDetectionActivity.class.getName(), nextStarted().getComponent().getClassName());

        ShadowToast.reset();
        SmartTaskActivity offline = openHub(StandIn.OFFLINE_IPC_DEVICE, 0);
        await("the offline answer", () -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("offline toast: " + ShadowToast.getTextOfLatestToast());
        assertFalse(shown(offline, R.id.event_track_perimeter_layout));
        assertFalse(shown(offline, R.id.oiv_motion_layout));
    }
}
