/*
 * Checks the motion-detection screen and its region grid against the 'smd' document the server
 * keeps for the device's channel 0, which smd() reads back. One test turns detection off through a
 * confirm dialog and draws a region by dragging across the grid. The other turns human detection
 * off, then shows that clearing the grid and saving asks first and stores nothing. The drag helper
 * replays a finger move as evenly spaced touch events.
 */
package com.huawei.hilink.holosens.jobs.smarttask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.devices.smarttask.DetectionRegionActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.MotionDetectionActivity;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J47MotionDetectionTest extends SmartTaskTestBase {
    /**
     * Looks the document up again on each call rather than keeping it, so checks made after an
     * await see what the screen last saved.
     */
    private JsonObject smd() {
        return server.state().getAsJsonObject("docs").getAsJsonObject("smd/" + StandIn.IPC_DEVICE + "/0");
    }

    @Test
    public void turnMotionDetectionOffAfterConfirmingAndDrawItsRegion() throws Exception {
        hostHandsToken();
        MotionDetectionActivity motion = open(MotionDetectionActivity.class,
                channelIntent(MotionDetectionActivity.class, StandIn.IPC_DEVICE, 0));
        OptionItemView detection = motion.findViewById(R.id.oiv_motion_detection);
        await("the motion config", () -> detection.isChecked() && shown(motion, R.id.layout_human));

        // Turning detection off needs confirmation: the dialog is shown while enable is still
        // OPEN. Only the confirm button stores CLOSE and unchecks the row, which also hides the
        // human row.
        detection.performClick();
        assertTrue(latestDialog().isShowing());
        assertEquals("OPEN", smd().get("enable").getAsString());
        ((android.widget.TextView) latestDialog().findViewById(R.id.tv_confirm_btn)).performClick();
        await("detection off", () -> "CLOSE".equals(smd().get("enable").getAsString()) && !detection.isChecked());
        assertFalse(shown(motion, R.id.layout_human));

        motion.findViewById(R.id.oiv_check_region).performClick();
        Activity region = follow(motion);
        assertEquals(DetectionRegionActivity.class, region.getClass());
        View grid = region.findViewById(R.id.region_view);
        // The delete button becomes enabled once a stored region has been drawn, which marks the
        // grid as loaded.
        await("the stored region", () -> region.findViewById(R.id.btn_delete).isEnabled());
        // Reset clears the grid first so the saved region comes only from the drag.
        region.findViewById(R.id.tv_portrait_reset).performClick();
        // The drag starts 2 px into the lower right quarter and ends 2 px short of the bottom
        // right corner, keeping both ends inside cells rather than on their borders.
        drag(grid, grid.getWidth() / 2 + 2, grid.getHeight() / 2 + 2, grid.getWidth() - 2, grid.getHeight() - 2);
        region.findViewById(R.id.event_track_fl_right).performClick();
        await("the region kept", () -> smd().getAsJsonObject("region").get("x").getAsInt() == 320);
        JsonObject kept = smd().getAsJsonObject("region");
        // the frame is 22 x 15 cells of a 640 x 480 picture: the drag covered the lower right cells
        assertEquals(7 * 480 / 15, kept.get("y").getAsInt());
        assertEquals(320, kept.get("width").getAsInt());
        assertEquals(480 - 7 * 480 / 15, kept.get("height").getAsInt());
        // Saving the region leaves the detection switch as it was.
        assertEquals("CLOSE", smd().get("enable").getAsString());
        await("the saved tip", () -> region.getString(R.string.opration_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void humanDetectionTipsAndAnEmptyRegionAsksFirst() throws Exception {
        hostHandsToken();
        MotionDetectionActivity motion = open(MotionDetectionActivity.class,
                channelIntent(MotionDetectionActivity.class, StandIn.IPC_DEVICE, 0));
        OptionItemView human = motion.findViewById(R.id.oiv_motion_detection_human);
        await("the motion config", human::isChecked);
        // Human detection turns off without a dialog, storing CLOSE under smd and showing
        // motion_detection_human_close_tip as a toast.
        human.performClick();
        await("human detection off", () -> !human.isChecked());
        assertEquals("CLOSE", smd().get("smd").getAsString());
        assertEquals(motion.getString(R.string.motion_detection_human_close_tip), ShadowToast.getTextOfLatestToast());

        motion.findViewById(R.id.oiv_check_region).performClick();
        Activity region = follow(motion);
        await("the stored region", () -> region.findViewById(R.id.btn_delete).isEnabled());
        // After reset the grid holds no cells, so delete is disabled and saving shows
        // region_empty_tip on screen, while the stored region keeps its width of 100.
        region.findViewById(R.id.tv_portrait_reset).performClick();
        assertFalse(region.findViewById(R.id.btn_delete).isEnabled());
        region.findViewById(R.id.event_track_fl_right).performClick();
        assertTrue(screenTexts(region).contains(region.getString(R.string.region_empty_tip)));
        assertEquals(100, smd().getAsJsonObject("region").get("width").getAsInt());
    }

    /**
     * Emits one ACTION_DOWN at the start and ten ACTION_MOVE events, each a tenth further along at
     * 10 ms steps. It ends with ACTION_UP at (x1, y1) 200 ms after the down, so the view sees a
     * continuous drag.
     */
    static void drag(View view, int x0, int y0, int x1, int y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Dividing by 10f keeps the intermediate positions fractional; for a move from 0 to 25,
        // step 3 lands at 7.5.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10f, y0 + (y1 - y0) * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }
}
