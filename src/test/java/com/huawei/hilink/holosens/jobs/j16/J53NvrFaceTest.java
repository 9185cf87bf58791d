package com.huawei.hilink.holosens.jobs.j16;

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
import com.huawei.hilink.holosens.ui.devices.organization.data.model.DevBean;
import com.huawei.hilink.holosens.ui.devices.smarttask.FrequencyConfigActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.NvrFaceGroupActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.SmartTaskNVRActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.VipConfigActivity;

import com.huawei.hilink.holosens.ui.widget.DeviceProtocolDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class J53NvrFaceTest extends J16Support {
    private SmartTaskNVRActivity openNvrTasks() {
        DevBean nvr = new DevBean();
        nvr.setDeviceId(StandIn.NVR_DEVICE);
        nvr.setDeviceName("客厅录像机");
        nvr.setChannelId("-1");
        Intent intent = new Intent(app, SmartTaskNVRActivity.class);
        intent.putExtra("dev_bean", nvr);
        intent.putExtra("dev_ability", new ArrayList<>(Arrays.asList("abilityauth", "talk")));
        return open(SmartTaskNVRActivity.class, intent);
    }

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
        await("the frequency settings", () -> "60".equals(interval.getText().toString()));

        frequency.findViewById(R.id.group_layout).performClick();
        Intent pick = shadowOf(frequency).getNextStartedActivity();
        Activity groups = open(NvrFaceGroupActivity.class, pick);
        RecyclerView list = groups.findViewById(R.id.recycler_view);
        await("the NVR's face groups", () -> list.getAdapter().getItemCount() == 1);
        assertFalse(groups.findViewById(R.id.btn_add).isEnabled());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout).performClick();
        assertTrue(groups.findViewById(R.id.btn_add).isEnabled());
        groups.findViewById(R.id.btn_add).performClick();
        assertTrue(groups.isFinishing());
        shadowOf(frequency).receiveResult(pick, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        assertEquals(frequency.getString(R.string.face_frequency_group_all),
                ((TextView) frequency.findViewById(R.id.tv_group_name)).getText().toString());

        interval.setText("0");
        frequency.findViewById(R.id.event_track_fl_right).performClick();
        assertFalse(frequency.isFinishing());
        interval.setText("30");
        frequency.findViewById(R.id.event_track_fl_right).performClick();
        await("the frequency settings kept", frequency::isFinishing);
        JsonObject kept = cmd(StandIn.NVR_DEVICE, "-1", "people_frequency_param");
        assertEquals(30, kept.get("freq_interval").getAsInt());
        assertEquals(3, kept.getAsJsonArray("groups").get(0).getAsInt());
    }

    @Test
    public void blacklistNeedsTheRecognitionAgreementAndCanBeSwitchedOff() throws Exception {
        hostHandsToken();
        SmartTaskNVRActivity tasks = openNvrTasks();
        await("the face-group settings", () -> !shown(tasks, R.id.tv_blacklist_remind_config));
        tasks.findViewById(R.id.blacklist_remind_switch).performClick();
        await("the agreement dialog", () -> agreement() != null);
        assertEquals(null, nextStarted());
        agreement().findViewById(R.id.event_track_positive).performClick();
        await("the blacklist page", () -> shadowOf(tasks).peekNextStartedActivity() != null);
        Intent vip = nextStarted();
        assertEquals(VipConfigActivity.class.getName(), vip.getComponent().getClassName());
        assertFalse(vip.getBooleanExtra("is_vip_config", true));
        JsonObject auth = server.state().getAsJsonObject("docs").getAsJsonObject("target-auth/" + StandIn.NVR_DEVICE + "/-1");
        assertEquals("OPENED", auth.get("state").getAsString());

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
