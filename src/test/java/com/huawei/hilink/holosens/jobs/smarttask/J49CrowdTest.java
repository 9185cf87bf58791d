/*
 * Covers the crowd-statistics screen and the editors it opens. Region count, line-crossing count
 * and leave-station detection each run switch, area or line editor, parameter page, save, and then
 * a check of the document the server keeps. openCrowd supplies a channel ability reply naming the
 * crowd abilities, so their rows are shown. drawTriangle turns an editor's default area into three
 * points and is also used by the perimeter and e-bike tests. One more test covers a device removed
 * from the server while a switch is being turned off.
 */
package com.huawei.hilink.holosens.jobs.smarttask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.devices.smarttask.CrowdConfigActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.LeaveStationParamActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.LineParamActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.LineStatisticsConfigActivity2;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.InvadeLineAreaView;
import com.huawei.hilink.holosens.ui.devices.smarttask.RegionParamActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.RegionStatisticsConfigActivity2;
import com.huawei.hilink.holosens.ui.devices.smarttask.view.InvadeAreaView2;
import com.huawei.hilink.holosens.ui.widget.HoloEditTextLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J49CrowdTest extends SmartTaskTestBase {
    /** CrowdConfigActivity as SmartTaskActivity opens it, with the channel's ability reply. */
    private CrowdConfigActivity openCrowd() {
        // The ability list has no heat-map entry, and the first test expects the region row shown
        // and the heat-map row hidden with it.
        Intent intent = channelIntent(CrowdConfigActivity.class, StandIn.IPC_DEVICE, 0);
        intent.putExtra("channel_ability", "{\"channel_id\":0,\"ability\":[\"perimeter\",\"face_det\","
                + "\"crowd_line\",\"crowd_region\",\"crowd_queue\",\"crowd_leave\",\"motion\"]}");
        return open(CrowdConfigActivity.class, intent);
    }

    /** Draws a triangle in the area editor. */
    static void drawTriangle(InvadeAreaView2 area) {
        // Waits for the default area first, since taps before it loads have nothing to edit. It
        // then taps at (1/5, 1/5), (4/5, 1/5) and (1/2, 4/5) of the view, giving a triangle
        // pointing down.
        await("the default area", () -> !area.getAreas().isEmpty());
        J46PerimeterTest.tap(area, area.getWidth() / 5, area.getHeight() / 5);
        J46PerimeterTest.tap(area, area.getWidth() * 4 / 5, area.getHeight() / 5);
        J46PerimeterTest.tap(area, area.getWidth() / 2, area.getHeight() * 4 / 5);
    }

    /**
     * The alarm threshold starts at 10. 51 is refused with alarm_count_error and leaves the stored
     * task disabled, while 20 is saved with enable true and the triangle's three points.
     */
    @Test
    public void regionCountWithItsAlarmThreshold() throws Exception {
        hostHandsToken();
        CrowdConfigActivity crowd = openCrowd();
        assertTrue(shown(crowd, R.id.people_count_region_layout));
        assertFalse(shown(crowd, R.id.heat_map_layout));
        crowd.findViewById(R.id.people_count_region_switch).performClick();
        Activity editor = follow(crowd);
        assertEquals(RegionStatisticsConfigActivity2.class, editor.getClass());
        drawTriangle(editor.findViewById(R.id.invade_area_view));
        editor.findViewById(R.id.event_track_fl_right).performClick();
        Activity param = follow(editor);
        assertEquals(RegionParamActivity.class, param.getClass());
        HoloEditTextLayout count = param.findViewById(R.id.et_alarm_count);
        assertEquals("10", count.getText());

        count.setText("51");
        param.findViewById(R.id.event_track_fl_right).performClick();
        assertEquals(param.getString(R.string.alarm_count_error), ShadowToast.getTextOfLatestToast());
        assertFalse(cmd(StandIn.IPC_DEVICE, "0", "people_count_region").get("enable").getAsBoolean());

        count.setText("20");
        param.findViewById(R.id.event_track_fl_right).performClick();
        await("the region count kept", param::isFinishing);
        JsonObject kept = cmd(StandIn.IPC_DEVICE, "0", "people_count_region");
        assertTrue(kept.get("enable").getAsBoolean());
        assertEquals(20, kept.get("alarm_threshold").getAsInt());
        assertEquals(3, kept.getAsJsonArray("region").get(0).getAsJsonObject().getAsJsonArray("points").size());

        // Reopening the screen shows the switch selected and the config row visible, both taken
        // from the stored state.
        CrowdConfigActivity again = openCrowd();
        await("the region count marked", () -> again.findViewById(R.id.people_count_region_switch).isSelected());
        assertTrue(shown(again, R.id.tv_people_count_region_config));
    }

    /**
     * The line editor's default line is saved unchanged, so the stored first line has its two end
     * points; the alarm count goes from its default 0 to 5.
     */
    @Test
    public void lineCrossingCountWithItsAlarmCount() throws Exception {
        hostHandsToken();
        CrowdConfigActivity crowd = openCrowd();
        crowd.findViewById(R.id.line_statistics_switch).performClick();
        Activity editor = follow(crowd);
        assertEquals(LineStatisticsConfigActivity2.class, editor.getClass());
        InvadeLineAreaView lines = editor.findViewById(R.id.invade_area_view);
        await("the default area", () -> !lines.getLineAreas().isEmpty());
        editor.findViewById(R.id.event_track_fl_right).performClick();
        Activity param = follow(editor);
        assertEquals(LineParamActivity.class, param.getClass());
        HoloEditTextLayout count = param.findViewById(R.id.et_alarm_count);
        assertEquals("0", count.getText());
        count.setText("5");
        param.findViewById(R.id.event_track_fl_right).performClick();
        await("the line count kept", param::isFinishing);
        JsonObject kept = cmd(StandIn.IPC_DEVICE, "0", "people_count");
        assertTrue(kept.get("enable").getAsBoolean());
        assertEquals(5, kept.get("alarm_count").getAsInt());
        assertEquals(2, kept.getAsJsonArray("line").get(0).getAsJsonObject().getAsJsonArray("points").size());
    }

    /**
     * Turning a count off when the device has meanwhile left the account: the get fails with a code
     * no message is kept for, and the spinner closes while the switch stays on.
     */
    @Test
    public void turningOffForAGoneDeviceEndsTheSpinner() throws Exception {
        // The count is seeded as enabled so the switch starts selected and the click means turning
        // it off.
        hostHandsToken();
        server.state().getAsJsonObject("cmd").add(StandIn.IPC_DEVICE + "/0/people_count_region",
                JsonParser.parseString("{\"channel_id\":0,\"enable\":true}"));
        CrowdConfigActivity crowd = openCrowd();
        await("the region count marked", () -> crowd.findViewById(R.id.people_count_region_switch).isSelected());
        // the status spinner stays up a second at least
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // isLoading must be false before the click, so the true asserted after it comes from the
        // turn-off request.
        assertFalse(crowd.isLoading());
        // Removing the device from the server's device list is what makes the request behind the
        // click fail.
        server.state().getAsJsonArray("devices").remove(serverDevice(StandIn.IPC_DEVICE));
        crowd.findViewById(R.id.people_count_region_switch).performClick();
        assertTrue(crowd.isLoading());
        // Each poll advances the main looper's clock by 10 ms so delayed work can run; the switch
        // stays selected because the change was not stored.
        await("the spinner closed", () -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            return !crowd.isLoading();
        });
        assertTrue(crowd.findViewById(R.id.people_count_region_switch).isSelected());
    }

    /** A device that keeps two lines but one region opens the line editor with both lines. */
    @Test
    public void lineEditorOpensWithMoreLinesThanRegions() throws Exception {
        // The seeded people_count holds two lines and one region with max_line_cnt 2, and the
        // editor must show both lines rather than cutting them to the region count.
        hostHandsToken();
        server.state().getAsJsonObject("cmd").add(StandIn.IPC_DEVICE + "/0/people_count", JsonParser.parseString(
                "{\"channel_id\":0,\"enable\":false,\"max_region_cnt\":2,\"max_point_cnt\":8,\"max_line_cnt\":2,"
                + "\"line\":[{\"dir_mode\":0,\"points\":[{\"x\":6553,\"y\":16384},{\"x\":58982,\"y\":16384}]},"
                + "{\"dir_mode\":0,\"points\":[{\"x\":6553,\"y\":49151},{\"x\":58982,\"y\":49151}]}],"
                + "\"region\":[{\"index\":1,\"enable\":true,\"name\":\"A\",\"points\":[{\"x\":0,\"y\":0},"
                + "{\"x\":65535,\"y\":0},{\"x\":65535,\"y\":32767}]}],\"alarm_count\":0}"));
        CrowdConfigActivity crowd = openCrowd();
        crowd.findViewById(R.id.line_statistics_switch).performClick();
        Activity editor = follow(crowd);
        InvadeLineAreaView lines = editor.findViewById(R.id.invade_area_view);
        await("the device's two lines", () -> lines.getLineAreas().size() == 2);
    }

    @Test
    public void leaveStationDetectionChecksItsNumbers() throws Exception {
        hostHandsToken();
        CrowdConfigActivity crowd = openCrowd();
        crowd.findViewById(R.id.leave_station_switch).performClick();
        // The editor is not started at once on the click, so the test waits until a started
        // activity is queued before following it.
        await("the leave-station config", () -> org.robolectric.Shadows.shadowOf(crowd).peekNextStartedActivity() != null);
        Activity editor = follow(crowd);
        drawTriangle(editor.findViewById(R.id.invade_area_view));
        editor.findViewById(R.id.event_track_fl_right).performClick();
        Activity param = follow(editor);
        assertEquals(LeaveStationParamActivity.class, param.getClass());
        EditText duty = param.findViewById(R.id.acet_station_count);
        EditText seconds = param.findViewById(R.id.acet_allowing_seconds);
        // Defaults are 1 on duty and 60 seconds. 6 on duty is refused with station_count_error.
        // With duty corrected to 2, 601 seconds is refused with allow_leave_time_error, so each
        // toast comes from one field alone.
        assertEquals("1", duty.getText().toString());
        assertEquals("60", seconds.getText().toString());

        duty.setText("6");
        param.findViewById(R.id.event_track_fl_right).performClick();
        assertEquals(param.getString(R.string.station_count_error), ShadowToast.getTextOfLatestToast());
        duty.setText("2");
        seconds.setText("601");
        param.findViewById(R.id.event_track_fl_right).performClick();
        assertEquals(param.getString(R.string.allow_leave_time_error), ShadowToast.getTextOfLatestToast());
        seconds.setText("300");
        // The overlay switch click is stored as overlay OPEN. It sits alongside enable OPEN, the
        // two numbers and the one region, in the leave-station document rather than a command.
        param.findViewById(R.id.iv_display_tlv_switch).performClick();
        param.findViewById(R.id.event_track_fl_right).performClick();
        await("the leave-station config kept", param::isFinishing);
        JsonObject kept = server.state().getAsJsonObject("docs").getAsJsonObject("leave-station/" + StandIn.IPC_DEVICE + "/0");
        assertEquals("OPEN", kept.get("enable").getAsString());
        assertEquals(2, kept.get("on_duty_count").getAsInt());
        assertEquals(300, kept.get("leave_duration").getAsInt());
        assertEquals("OPEN", kept.get("overlay").getAsString());
        assertEquals(1, kept.getAsJsonArray("region").size());

        CrowdConfigActivity again = openCrowd();
        await("leave-station marked", () -> again.findViewById(R.id.leave_station_switch).isSelected());
        // Turning the selected switch off stores enable CLOSE in the same document.
        again.findViewById(R.id.leave_station_switch).performClick();
        await("leave-station off", () -> !again.findViewById(R.id.leave_station_switch).isSelected());
        assertEquals("CLOSE", server.state().getAsJsonObject("docs")
                .getAsJsonObject("leave-station/" + StandIn.IPC_DEVICE + "/0").get("enable").getAsString());
    }
}
