/*
 * Checks that the Mine tab's intelligent applications hub opens the right screen from each of its
 * four rows. The hub is opened once, through the Mine tab's entry, and kept in a field. Every
 * later row tap reuses it, so the four rows are tried one after another from the same hub
 * instance. Each opened screen's texts are printed for inspection.
 */
package com.huawei.hilink.holosens.jobs.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.attendance.AttendanceRecordActivity;
import com.huawei.hilink.holosens.ui.devices.frequency.device.PersonalSelectDeviceActivity;
import com.huawei.hilink.holosens.ui.devices.heatmap.HeatMapActivity;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.mine.intelligentApplication.IntelligentApplicationActivity;
import com.huawei.hilink.holosens.ui.mine.linestatistics.LineStatisticsActivity;

import org.junit.Test;

/** J59 the intelligent applications hub and the screens it opens (J60–J63). */
public class J59IntelligentAppsTest extends MineTestBase {
    /**
     * Null until the first openRow call, which opens the hub; later calls tap rows on this same
     * instance.
     */
    private Activity hub;

    /**
     * Taps a hub row and returns the screen that the tap started, after idle() has run pending
     * main-thread work so the screen has loaded.
     */
    private Activity openRow(int row) {
        // Only the first call walks Mine → intelligent applications and checks that the activity
        // it lands on is the hub.
        if (hub == null) {
            MainActivity main = openMine();
            mine(main).getView().findViewById(R.id.oiv_intelligent_application).performClick();
            hub = follow(main);
            assertEquals(IntelligentApplicationActivity.class, hub.getClass());
        }
        hub.findViewById(row).performClick();
        Activity screen = follow(hub);
        idle();
        return screen;
    }

    @Test
    public void hubOpensItsFourApplications() {
        Activity heat = openRow(R.id.tv_heap_map);
        assertEquals(HeatMapActivity.class, heat.getClass());
        System.out.println("HEAT " + screenTexts(heat));
        Activity line = openRow(R.id.tv_line_statistics);
        assertEquals(LineStatisticsActivity.class, line.getClass());
        System.out.println("LINE " + screenTexts(line));
        Activity people = openRow(R.id.tv_people_management);
        assertEquals(PersonalSelectDeviceActivity.class, people.getClass());
        System.out.println("PEOPLE " + screenTexts(people));
        Activity attendance = openRow(R.id.tv_face_check_in);
        assertEquals(AttendanceRecordActivity.class, attendance.getClass());
        System.out.println("ATT " + screenTexts(attendance));
    }
}
