/*
 * Exercises the e-bike smart task from the camera's device page through to its guard area,
 * sensitivity and advanced size settings. It checks the work-mode and electromobile templates the
 * server keeps per channel. openTask walks device page, smart-task hub and e-bike row. openConfig
 * goes on through the area editor with a drawn triangle to EleBicycleConfigActivity, where most
 * tests start. The SeekBar tap helper places a touch at a share of the track between its paddings.
 */
package com.huawei.hilink.holosens.jobs.smarttask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.batterycar.EleBicycleAdvancedConfig;
import com.huawei.hilink.holosens.ui.devices.smarttask.batterycar.EleBicycleConfigActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.batterycar.EleBicycleTaskActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.perimeter.PerimeterAreaConfigActivity2;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J50EleBicycleTest extends SmartTaskTestBase {
    /**
     * Returns null until the server holds a template of that kind for channel 0, which the waits
     * below rely on.
     */
    private JsonObject template(String kind) {
        return server.state().getAsJsonObject("templates").getAsJsonObject(StandIn.IPC_DEVICE + "/0/" + kind);
    }

    /** The camera's device page → its smart tasks → the e-bike row, shown as the model can do it. */
    private EleBicycleTaskActivity openTask() {
        DeviceDetailActivity page = openDevicePage(StandIn.IPC_DEVICE);
        page.findViewById(R.id.event_track_oiv_smart_task_config).performClick();
        Activity hub = follow(page);
        // The hub row is awaited together with the work-mode template, so the click lands after
        // the task state has loaded.
        await("the e-bike task's state", () -> template("work-mode") != null && shown(hub, R.id.rl_ele_bicycle_layout));
        hub.findViewById(R.id.rl_ele_bicycle_layout).performClick();
        return (EleBicycleTaskActivity) follow(hub);
    }

    /** The e-bike config page, reached by drawing a triangle in the task's guard-area editor. */
    private Activity openConfig() {
        EleBicycleTaskActivity task = openTask();
        task.findViewById(R.id.ele_bicycle_config).performClick();
        Activity editor = follow(task);
        J49CrowdTest.drawTriangle(editor.findViewById(R.id.invade_area_view));
        editor.findViewById(R.id.event_track_fl_right).performClick();
        return follow(editor);
    }

    @Test
    public void switchOnEBikeDetectionAndDrawItsGuardArea() throws Exception {
        hostHandsToken();
        EleBicycleTaskActivity task = openTask();
        View onOff = task.findViewById(R.id.ele_bicycle_switch);
        // Detection starts off. Switching it on sets electroMobileInvadeElevator to 1 in the
        // work-mode template and shows the success toast, and a new task page then shows the
        // switch selected.
        await("the work mode", () -> template("work-mode") != null);
        assertFalse(onOff.isSelected());
        onOff.performClick();
        await("the work mode kept", () -> template("work-mode").get("electroMobileInvadeElevator").getAsInt() == 1);
        await("the success tip", () -> task.getString(R.string.opration_success).equals(ShadowToast.getTextOfLatestToast()));
        EleBicycleTaskActivity again = openTask();
        await("the switch on", () -> again.findViewById(R.id.ele_bicycle_switch).isSelected());

        // Config opens the perimeter area editor. After a triangle is drawn it leads to
        // EleBicycleConfigActivity, whose save stores the three guard-area points with the default
        // sensitivity 50.
        again.findViewById(R.id.ele_bicycle_config).performClick();
        Activity editor = follow(again);
        assertEquals(PerimeterAreaConfigActivity2.class, editor.getClass());
        J49CrowdTest.drawTriangle(editor.findViewById(R.id.invade_area_view));
        editor.findViewById(R.id.event_track_fl_right).performClick();
        Activity config = follow(editor);
        assertEquals(EleBicycleConfigActivity.class, config.getClass());
        config.findViewById(R.id.event_track_fl_right).performClick();
        await("the guard area kept", config::isFinishing);
        JsonObject kept = template("electromobile");
        assertEquals(3, kept.getAsJsonObject("guardArea").getAsJsonArray("point").size());
        assertEquals(50, kept.get("alarmSensitivity").getAsInt());
    }

    /** A sensitivity raised on the e-bike config is kept after a visit to the advanced settings left by back. */
    @Test
    public void sensitivityEditOutlastsTheAdvancedSettings() throws Exception {
        hostHandsToken();
        Activity config = openConfig();
        // One ACTION_DOWN on the ruler's '+' raises the sensitivity by one, from 50 to 51.
        config.findViewById(R.id.pb_alarm_ruler).findViewById(R.id.iv_add_progress)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        config.findViewById(R.id.rl_advanced_settings).performClick();
        // The advanced page is opened by the test from the captured intent, not by config, so its
        // back result is handed to config with receiveResult before saving; the saved 51 shows
        // that result did not reset the edit.
        Intent ask = shadowOf(config).getNextStartedActivity();
        Activity advanced = open(EleBicycleAdvancedConfig.class, ask);
        advanced.onBackPressed();
        shadowOf(config).receiveResult(ask, shadowOf(advanced).getResultCode(), shadowOf(advanced).getResultIntent());
        config.findViewById(R.id.event_track_fl_right).performClick();
        await("the guard area kept", config::isFinishing);
        assertEquals(51, template("electromobile").get("alarmSensitivity").getAsInt());
    }

    @Test
    public void advancedSettingsNeedTheMaximumAboveTheMinimum() throws Exception {
        hostHandsToken();
        // the device reports a minimum target size equal to the maximum
        server.state().getAsJsonObject("templates").add(StandIn.IPC_DEVICE + "/0/electromobile", JsonParser.parseString(
                "{\"enable\":1,\"alarmSensitivity\":50,\"filterSensitivity\":50,\"alarmOsdEnable\":1,"
                + "\"alarmSuppress\":0,\"maxSize\":{\"width\":800,\"height\":800},"
                + "\"minSize\":{\"width\":800,\"height\":800},\"guardArea\":{\"index\":1,\"point\":[]}}"));
        Activity config = openConfig();
        config.findViewById(R.id.rl_advanced_settings).performClick();
        Activity advanced = follow(config);
        assertEquals(EleBicycleAdvancedConfig.class, advanced.getClass());
        // With the minimum equal to the maximum the save is refused with detection_toast and the
        // page stays open. The overlay switch change is not stored either, so alarmOsdEnable is
        // still 1 and the guard area still empty.
        advanced.findViewById(R.id.overlays_intelligent_switch).performClick();
        advanced.findViewById(R.id.event_track_fl_right).performClick();
        assertEquals(advanced.getString(R.string.detection_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(advanced.isFinishing());
        assertEquals(1, template("electromobile").get("alarmOsdEnable").getAsInt());
        assertTrue(template("electromobile").getAsJsonObject("guardArea").getAsJsonArray("point").size() == 0);

        // "+" and "-" on the maximum step it within the device's sizes (800 → 802 → 801), which then saves
        View maximum = advanced.findViewById(R.id.pb_max_detect_range);
        View plus = maximum.findViewById(R.id.iv_add_progress);
        // Each button gets only an ACTION_DOWN followed by idle, counted as one step of the value.
        for (View button : new View[] {plus, plus, maximum.findViewById(R.id.iv_decrease_progress)}) {
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            idle();
        }
        advanced.findViewById(R.id.event_track_fl_right).performClick();
        await("the new maximum kept", () -> template("electromobile").getAsJsonObject("maxSize").get("width").getAsInt() == 801);
        // The minimum stays at 800, so the saved maximum of 801 sits one above it.
        assertEquals(800, template("electromobile").getAsJsonObject("minSize").get("width").getAsInt());
    }

    /**
     * The sensitivity slid to its low end and then tapped near its high end: the maximum's label
     * makes room for the thumb and the minimum's label shows again.
     */
    @Test
    public void sensitivityTappedFromLowToHighShowsTheMinimumLabel() throws Exception {
        hostHandsToken();
        // Tapping at 1% of the track puts progress below 5 and hides the minimum's label. Tapping
        // at 97% puts it above 90, hiding the maximum's label and showing the minimum's again.
        View ruler = openConfig().findViewById(R.id.pb_alarm_ruler);
        SeekBar bar = ruler.findViewById(R.id.seek_bar);
        tap(bar, 0.01f);
        await("the low end", () -> bar.getProgress() < 5);
        assertFalse(ruler.findViewById(R.id.tv_min_progress_num).isShown());
        tap(bar, 0.97f);
        await("the high end", () -> bar.getProgress() > 90);
        assertFalse(ruler.findViewById(R.id.tv_max_progress_num).isShown());
        assertTrue(ruler.findViewById(R.id.tv_min_progress_num).isShown());
    }

    /** A finger put down and lifted on the track at that share of its width. */
    private static void tap(SeekBar bar, float share) {
        // The x position skips the left padding and scales only the track width between paddings;
        // for a width of 200 with 10 px each side, share 0.97 gives 10 + 0.97 × 180 = 184.6, and y
        // is the vertical middle.
        float x = bar.getPaddingLeft() + share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        // DOWN and UP come at the same point 50 ms apart, a tap rather than a drag, and idle
        // follows so progress and labels have updated before the caller checks them.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
