/*
 * Drives the camera's guard-plan screens against the server state kept by the test base. The
 * device page's guard-plan row opens the plan list. From that list, a plan with a cycle mode opens
 * its detail page, and the leave-station plan, which starts unset, opens the cycle-mode picker
 * first. One job picks workday mode and checks that the server template gains that alarm and that
 * a reopened list shows it. The other clears the intrusion periods on the server after the list
 * has drawn, and checks that the time screen closes at once.
 */
package com.huawei.hilink.holosens.jobs.smarttask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.GuardPlanActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.GuardPlanDetailActivity;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.GuardPlanViewModel;
import com.huawei.hilink.holosens.ui.devices.smarttask.guardplan.SelectCycleModeActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class J51GuardPlanTest extends SmartTaskTestBase {
    /** The camera's guard plans, from the guard-plan row of its device page. */
    private GuardPlanActivity openPlan() {
        DeviceDetailActivity page = openDevicePage(StandIn.IPC_DEVICE);
        page.findViewById(R.id.event_track_oiv_guard_plan).performClick();
        // follow takes the page the click started; the cast fails at once if the row opens any
        // other screen.
        return (GuardPlanActivity) follow(page);
    }

    private JsonObject guard() {
        // Reads the live server template for channel 0 of the camera, which is null until a guard
        // plan has been saved; the wait below checks for null first.
        return server.state().getAsJsonObject("templates").getAsJsonObject(StandIn.IPC_DEVICE + "/0/guard");
    }

    @Test
    public void showPlansAndSetACycleModeForLeaveStation() throws Exception {
        hostHandsToken();
        GuardPlanActivity plan = openPlan();
        TextView intrusion = plan.findViewById(R.id.tv_area_invasion_cyclemode);
        await("the plans", () -> intrusion.getText().length() > 0);
        assertEquals(GuardPlanActivity.getCycleModeName(plan, GuardPlanActivity.FULL_TIME_CYCLE_MODE),
                intrusion.getText().toString());
        assertTrue(shown(plan, R.id.rl_leave_station));
        // The leave-station row shows while its label is still empty, which is the unset case that
        // leads to the cycle-mode picker below.
        assertEquals("", ((TextView) plan.findViewById(R.id.tv_leave_station_cyclemode)).getText().toString());

        plan.findViewById(R.id.rl_area_invasion).performClick();
        // nextStarted only reads the intent that was launched, so the list stays on top and its
        // leave-station row can be tapped next.
        assertEquals(GuardPlanDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        plan.findViewById(R.id.rl_leave_station).performClick();
        Activity select = follow(plan);
        assertEquals(SelectCycleModeActivity.class, select.getClass());
        select.findViewById(R.id.ll_workday_mode_cycle).performClick();
        Activity detail = follow(select);
        assertEquals(GuardPlanDetailActivity.class, detail.getClass());
        await("the new plan kept", () -> guard() != null && guard().has(GuardPlanActivity.ALARM_NAME_LEAVE_DETECTION));
        // A workday plan's detail page has no time button to configure.
        assertFalse(shown(detail, R.id.btn_config_time));

        // A fresh list is opened so the label is loaded from the server again rather than from the
        // first page's state.
        GuardPlanActivity again = openPlan();
        TextView leave = again.findViewById(R.id.tv_leave_station_cyclemode);
        await("the leave-station plan", () -> leave.getText().length() > 0);
        assertEquals(GuardPlanActivity.getCycleModeName(again, GuardPlanActivity.WORKDAY_CYCLE_MODE), leave.getText().toString());
    }

    /**
     * The intrusion plan's periods are cleared elsewhere after the list showed it: its detail page
     * has no periods to hand on, and the time screen it opens closes at once.
     */
    @Test
    public void timeConfigOfAClearedPlanCloses() throws Exception {
        hostHandsToken();
        GuardPlanActivity plan = openPlan();
        TextView intrusion = plan.findViewById(R.id.tv_area_invasion_cyclemode);
        await("the plans", () -> intrusion.getText().length() > 0);
        // The change goes straight into the server state, so the list already drawn still shows
        // the plan as it was.
        guard().getAsJsonObject(GuardPlanActivity.ALARM_NAME_INTRUSION_DETECTION).add("guardTime", new JsonArray());

        plan.findViewById(R.id.rl_area_invasion).performClick();
        Activity detail = follow(plan);
        // The answer closes the spinner (its failure toast may be lost to the second close).
        GuardPlanViewModel model = ReflectionHelpers.getField(detail, "mGuardPlanViewModel");
        awaitDrawn("the empty plan", () -> model.getAlarmParam().getValue() != null && !((BaseActivity) detail).isLoading());
        detail.findViewById(R.id.btn_config_time).performClick();
        Activity config = follow(detail);
        assertTrue(config.isFinishing());
    }
}
