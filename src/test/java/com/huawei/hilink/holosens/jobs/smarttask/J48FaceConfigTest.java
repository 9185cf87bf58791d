/*
 * Walks the face-task screen. The mask switch leads to FaceMaskConfigActivity, whose choice is
 * stored in face_attrs_param. The snap switch leads to the area editor
 * FacedetectionConfigActivity2, whose drawn area is stored in face_detection_param. Once both are
 * saved, a fresh FaceConfigActivity must show both switches selected and let the mask switch turn
 * the mask alarm off again.
 */
package com.huawei.hilink.holosens.jobs.smarttask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.devices.smarttask.face.FaceConfigActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.face.FaceMaskConfigActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.face.FacedetectionConfigActivity2;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.InvadeAreaView2;

import org.junit.Test;

public class J48FaceConfigTest extends SmartTaskTestBase {
    private FaceConfigActivity openFace() {
        return open(FaceConfigActivity.class, channelIntent(FaceConfigActivity.class, StandIn.IPC_DEVICE, 0));
    }

    @Test
    public void turnOnMaskAlarmAndDrawTheFaceSnapArea() throws Exception {
        hostHandsToken();
        FaceConfigActivity face = openFace();
        // Both rows are awaited before any click, so the switches act on the loaded configuration.
        await("the face rows", () -> shown(face, R.id.mask_layout) && shown(face, R.id.snap_layout));
        assertFalse(face.findViewById(R.id.mask_switch).isSelected());

        // With the mask alarm off, its switch opens the settings page instead of toggling in
        // place; the 'no' choice is awaited as the loaded value before 'yes' is picked.
        face.findViewById(R.id.mask_switch).performClick();
        Activity mask = follow(face);
        assertEquals(FaceMaskConfigActivity.class, mask.getClass());
        RadioButton yes = mask.findViewById(R.id.face_mask_yes);
        await("the mask setting", () -> ((RadioButton) mask.findViewById(R.id.face_mask_no)).isChecked());
        yes.performClick();
        mask.findViewById(R.id.event_track_fl_right).performClick();
        await("the mask setting kept", mask::isFinishing);
        // Choosing 'yes' is stored as mask_alarm_condition true with the face attribute task
        // enabled.
        JsonObject attrs = cmd(StandIn.IPC_DEVICE, "0", "face_attrs_param");
        assertTrue(attrs.get("mask_alarm_condition").getAsBoolean());
        assertTrue(attrs.get("enable").getAsBoolean());

        // The snap switch's next activity is checked by class name, then opened by the test from
        // the captured intent.
        face.findViewById(R.id.face_snap_switch).performClick();
        Intent next = nextStarted();
        assertEquals(FacedetectionConfigActivity2.class.getName(), next.getComponent().getClassName());
        Activity snap = open(FacedetectionConfigActivity2.class, next);
        InvadeAreaView2 area = snap.findViewById(R.id.invade_area_view);
        await("the default area", () -> !area.getAreas().isEmpty());
        // Four taps at the quarter points draw a rectangle, clockwise from top left, so the single
        // stored region has four points.
        J46PerimeterTest.tap(area, area.getWidth() / 4, area.getHeight() / 4);
        J46PerimeterTest.tap(area, area.getWidth() * 3 / 4, area.getHeight() / 4);
        J46PerimeterTest.tap(area, area.getWidth() * 3 / 4, area.getHeight() * 3 / 4);
        J46PerimeterTest.tap(area, area.getWidth() / 4, area.getHeight() * 3 / 4);
        snap.findViewById(R.id.event_track_fl_right).performClick();
        await("the snap area kept", snap::isFinishing);
        JsonObject det = cmd(StandIn.IPC_DEVICE, "0", "face_detection_param");
        assertTrue(det.get("enable").getAsBoolean());
        JsonArray regions = det.getAsJsonArray("region");
        assertEquals(1, regions.size());
        assertEquals(4, regions.get(0).getAsJsonObject().getAsJsonArray("points").size());

        // A second FaceConfigActivity reads the saved state back from the server.
        FaceConfigActivity again = openFace();
        View maskSwitch = again.findViewById(R.id.mask_switch);
        await("both tasks on", () -> maskSwitch.isSelected() && again.findViewById(R.id.face_snap_switch).isSelected());
        assertTrue(shown(again, R.id.mask_config));
        // the switch acts once the mask settings have come in as well
        await("the mask alarm off", () -> {
            if (maskSwitch.isSelected()) {
                maskSwitch.performClick();
            }
            return !maskSwitch.isSelected();
        });
        // Turning it off stores mask_alarm_enable false and hides the mask settings row.
        assertFalse(cmd(StandIn.IPC_DEVICE, "0", "face_attrs_param").get("mask_alarm_enable").getAsBoolean());
        assertFalse(shown(again, R.id.mask_config));
    }
}
