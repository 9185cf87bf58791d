/*
 * Drives the perimeter screens through Robolectric against the server state the base class
 * exposes. Each test first calls hostHandsToken, then opens PerimeterActivity or the area editor
 * with a channel 0 intent. It clicks switches and taps the area view, then reads the command
 * documents kept for the device's channel to check what was saved. The tap helper here is also
 * used by the face and crowd tests, and through drawTriangle by the e-bike tests.
 */
package com.huawei.hilink.holosens.jobs.smarttask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.devices.smarttask.perimeter.LingerParamActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.perimeter.PerimeterActivity;
import com.huawei.hilink.holosens.ui.widget.HoloEditTextLayout;
import com.huawei.hilink.holosens.ui.devices.smarttask.perimeter.PerimeterAreaConfigActivity2;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.InvadeAreaView2;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J46PerimeterTest extends SmartTaskTestBase {
    /**
     * Starts with perimeter detection off, so the first assertions expect the master switch
     * unselected and the mode rows hidden; the click must be stored as enable true in the
     * perimeter command before the rows appear.
     */
    @Test
    public void switchOnAndDrawAnIntrusionArea() throws Exception {
        hostHandsToken();
        PerimeterActivity perimeter = open(PerimeterActivity.class,
                channelIntent(PerimeterActivity.class, StandIn.IPC_DEVICE, 0));
        View master = perimeter.findViewById(R.id.permeter_switch);
        // The 'out' mode document is awaited first so the switch state asserted next reflects the
        // loaded configuration rather than the layout's initial value.
        await("the mode states", () -> cmd(StandIn.IPC_DEVICE, "0", "perimeter_detect/out") != null);
        assertFalse(master.isSelected());
        assertFalse(shown(perimeter, R.id.config_layout));

        master.performClick();
        await("the switch kept", () -> cmd(StandIn.IPC_DEVICE, "0", "perimeter").get("enable").getAsBoolean());
        await("the mode rows", () -> shown(perimeter, R.id.config_layout));
        assertTrue(master.isSelected());

        // The 'qyrq' row opens the area editor, and follow is expected to return the activity the
        // perimeter screen started.
        perimeter.findViewById(R.id.qyrq_layout).performClick();
        Activity editor = follow(perimeter);
        assertEquals(PerimeterAreaConfigActivity2.class, editor.getClass());
        // Save is off until the device's area configuration has come in: no blank one to confirm.
        editor.findViewById(R.id.event_track_fl_right).performClick();
        idle();
        // The click must not bring up a showing TipDialog; no dialog, or any other dialog, passes.
        assertFalse(latestDialog() instanceof com.huawei.hilink.holosens.ui.widget.TipDialog && latestDialog().isShowing());
        InvadeAreaView2 area = editor.findViewById(R.id.invade_area_view);
        // Taps made before the default area arrives would have nothing to edit, so the test waits
        // for getAreas to be non-empty and checks the view has been laid out with a width.
        await("the default area", () -> !area.getAreas().isEmpty());
        assertTrue(area.getWidth() > 0);
        // Three taps at fifths and quarters of the view's size are expected to replace the default
        // shape with a triangle whose first area holds exactly three points.
        tap(area, area.getWidth() / 5, area.getHeight() / 5);
        tap(area, area.getWidth() * 4 / 5, area.getHeight() / 4);
        tap(area, area.getWidth() / 2, area.getHeight() * 4 / 5);
        assertEquals(3, area.getAreas().get(0).getPoints().size());
        editor.findViewById(R.id.event_track_fl_right).performClick();
        await("the area kept", () -> editor.isFinishing());
        // Saving writes one intrusion region with the three points; the second point comes from
        // the tap at 4/5 of the width.
        JsonArray regions = cmd(StandIn.IPC_DEVICE, "0", "perimeter_detect/intrusion").getAsJsonArray("region");
        assertEquals(1, regions.size());
        JsonArray points = regions.get(0).getAsJsonObject().getAsJsonArray("points");
        assertEquals(3, points.size());
        // With device coordinates spanning 0 to 65535, a tap at 4/5 of the width maps to about 4 ×
        // 65535 / 5 = 52428, inside the asserted range above 40000.
        int x = points.get(1).getAsJsonObject().get("x").getAsInt();
        assertTrue("device coordinates run to 65535: " + x, x > 40000 && x <= 65535);
    }

    /**
     * Seeds the server so perimeter is already enabled and the 'in' mode holds one triangle region
     * named Door, which makes its icon selected on load.
     */
    @Test
    public void aSelectedModeIconTurnsTheModeOffAndTooFewPointsAreRefused() throws Exception {
        hostHandsToken();
        server.state().getAsJsonObject("cmd").add(StandIn.IPC_DEVICE + "/0/perimeter",
                JsonParser.parseString("{\"channel_id\":0,\"enable\":true}"));
        server.state().getAsJsonObject("cmd").add(StandIn.IPC_DEVICE + "/0/perimeter_detect/in",
                JsonParser.parseString("{\"channel_id\":0,\"detect_mode\":\"in\",\"region\":[{\"index\":1,"
                        + "\"name\":\"Door\",\"enable\":true,\"points\":[{\"x\":0,\"y\":0},{\"x\":65535,\"y\":0},"
                        + "{\"x\":0,\"y\":65535}]}]}"));
        PerimeterActivity perimeter = open(PerimeterActivity.class,
                channelIntent(PerimeterActivity.class, StandIn.IPC_DEVICE, 0));
        View in = perimeter.findViewById(R.id.iv_qyjr_config_switch);
        await("the 'in' mode marked", in::isSelected);
        assertFalse(perimeter.findViewById(R.id.iv_qyrq_config_switch).isSelected());
        // Clicking a selected mode icon turns the mode off in place: the stored 'in' region list
        // becomes empty and no editor activity is started.
        in.performClick();
        await("the 'in' mode off", () -> !in.isSelected());
        assertEquals(0, cmd(StandIn.IPC_DEVICE, "0", "perimeter_detect/in").getAsJsonArray("region").size());
        assertNull(nextStarted());

        // An unselected mode icon instead opens the area editor, passing detect_mode 'out' for the
        // 'qylk' icon.
        perimeter.findViewById(R.id.iv_qylk_config_switch).performClick();
        Activity editor = follow(perimeter);
        assertEquals("out", editor.getIntent().getStringExtra("detect_mode"));
        InvadeAreaView2 area = editor.findViewById(R.id.invade_area_view);
        await("the default area", () -> !area.getAreas().isEmpty());
        // A single tap leaves too few points, so saving shows region_error as a toast, keeps the
        // editor open and leaves the stored 'out' regions empty.
        tap(area, area.getWidth() / 3, area.getHeight() / 3);
        editor.findViewById(R.id.event_track_fl_right).performClick();
        idle();
        assertEquals(editor.getString(R.string.region_error), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(0, cmd(StandIn.IPC_DEVICE, "0", "perimeter_detect/out").getAsJsonArray("region").size());
    }

    /** Linger detection is offered only by the older perimeter page, which nothing opens. */
    @Test
    public void lingerAreaThenItsToleranceTime() throws Exception {
        // The editor is opened directly, with the extras the linger flow needs: a title and
        // detect_mode 'linger'.
        hostHandsToken();
        Intent intent = channelIntent(PerimeterAreaConfigActivity2.class, StandIn.IPC_DEVICE, 0);
        intent.putExtra("title", "linger");
        intent.putExtra("detect_mode", "linger");
        Activity editor = open(PerimeterAreaConfigActivity2.class, intent);
        J49CrowdTest.drawTriangle(editor.findViewById(R.id.invade_area_view));
        // In linger mode a saved area leads on to LingerParamActivity rather than finishing the
        // editor.
        editor.findViewById(R.id.event_track_fl_right).performClick();
        Activity linger = follow(editor);
        assertEquals(LingerParamActivity.class, linger.getClass());
        HoloEditTextLayout time = linger.findViewById(R.id.et_alarm_count);
        // The tolerance time starts at 5; 181 is refused with alarm_tolerance_time_error, while 30
        // is accepted and stored as stay_time next to the one drawn region.
        assertEquals("5", time.getText());
        time.setText("181");
        linger.findViewById(R.id.event_track_fl_right).performClick();
        assertEquals(linger.getString(R.string.alarm_tolerance_time_error), ShadowToast.getTextOfLatestToast());
        time.setText("30");
        linger.findViewById(R.id.event_track_fl_right).performClick();
        await("the linger settings kept", linger::isFinishing);
        JsonObject kept = cmd(StandIn.IPC_DEVICE, "0", "perimeter_detect/linger");
        assertEquals(30, kept.get("stay_time").getAsInt());
        assertEquals(1, kept.getAsJsonArray("region").size());
    }

    /**
     * Sends one finger tap: ACTION_DOWN and ACTION_UP at the same point 50 ms apart, both with
     * down time t. It then calls idle so the view's reaction has happened before the caller's next
     * step or assertion.
     */
    static void tap(View view, int x, int y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
