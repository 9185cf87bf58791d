/*
 * Checks the camera's motion alarm plan, going from the device page's alarm-plan row through the
 * plan list and its single plan group to the add-plan screen. Tapping all seven day buttons leaves
 * no day picked. Saving is then refused with a toast, and the server plan still reads EVERYDAY.
 * Tapping Monday to Friday and saving writes those five days and closes the screen. A reopened
 * plan page then labels the period custom instead of full.
 */
package com.huawei.hilink.holosens.jobs.smarttask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan.AlarmPlanAddActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan.AlarmPlanConfigActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.alarmplan.SmartOpenPlanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J52AlarmPlanTest extends SmartTaskTestBase {
    /**
     * Takes the first plan of the camera's channel-0 detection-plan document in the server state;
     * it throws if the document or its list is missing.
     */
    private JsonObject plan() {
        return server.state().getAsJsonObject("docs").getAsJsonObject("detection-plan/" + StandIn.IPC_DEVICE + "/0")
                .getAsJsonArray("detection_plan").get(0).getAsJsonObject();
    }

    /** The camera's alarm plans, from the row of its device page. */
    private SmartOpenPlanActivity openPlan() {
        DeviceDetailActivity page = openDevicePage(StandIn.IPC_DEVICE);
        page.findViewById(R.id.event_track_oiv_smart_open_config).performClick();
        return (SmartOpenPlanActivity) follow(page);
    }

    @Test
    public void narrowTheMotionPlanToWorkdays() throws Exception {
        hostHandsToken();
        SmartOpenPlanActivity open = openPlan();
        TextView period = open.findViewById(R.id.period_text);
        // The period label turning to the full-period text marks the plan as loaded.
        await("the plan", () -> open.getString(R.string.full_period).equals(period.getText().toString()));

        open.findViewById(R.id.oiv_motion_detection).performClick();
        Activity config = follow(open);
        assertEquals(AlarmPlanConfigActivity.class, config.getClass());
        RecyclerView groups = config.findViewById(R.id.recycler_view);
        await("the plan groups", () -> groups.getAdapter().getItemCount() == 1);
        // Adding a group stays disabled while the one group already exists.
        assertFalse(config.findViewById(R.id.layout_add).isEnabled());
        // A list that was never laid out binds no view holders, so measuring it and laying it out
        // at 1080 by 1920 makes position 0 available to click.
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 1920);
        groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout).performClick();
        Activity add = follow(config);
        assertEquals(AlarmPlanAddActivity.class, add.getClass());

        for (int id : new int[] {R.id.btn_mon, R.id.btn_tue, R.id.btn_wed, R.id.btn_thu, R.id.btn_fri, R.id.btn_sat, R.id.btn_sun}) {
            add.findViewById(id).performClick();
        }
        add.findViewById(R.id.disturb_finish_btn).performClick();
        assertEquals(add.getString(R.string.please_select_date), ShadowToast.getTextOfLatestToast());
        // The refused save left the server plan untouched.
        assertEquals("EVERYDAY", plan().get("week").getAsString());

        for (int id : new int[] {R.id.btn_mon, R.id.btn_tue, R.id.btn_wed, R.id.btn_thu, R.id.btn_fri}) {
            add.findViewById(id).performClick();
        }
        add.findViewById(R.id.disturb_finish_btn).performClick();
        // Saving runs asynchronously, so the wait ends only when the screen finishes after the
        // server has stored the plan.
        await("the plan kept", add::isFinishing);
        assertEquals("MONDAY,TUESDAY,WEDNESDAY,THURSDAY,FRIDAY", plan().get("week").getAsString());

        SmartOpenPlanActivity again = openPlan();
        TextView shown = again.findViewById(R.id.period_text);
        await("the custom plan", () -> again.getString(R.string.custom).equals(shown.getText().toString()));
    }
}
