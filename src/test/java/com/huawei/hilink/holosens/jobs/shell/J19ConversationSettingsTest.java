/*
 * Exercises the front-door conversation's settings screen: pinning, the mute switch, clearing
 * history, the do-not-disturb period page and the alarm subscription page. Each test starts from
 * openSettings and acts through view clicks. It then uses settle to wait until the change shows in
 * server.state() or in the local database. The notice helper reads the channel's notice document,
 * which carries switch, week and time_list. openPeriod and untickSaturday are steps shared by the
 * period tests. One test stores a notice document before opening the settings, to check how two
 * adjoining periods are labelled.
 */
package com.huawei.hilink.holosens.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.common.AlarmTypeSource;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.ui.home.DoNotDisturbActivity;
import com.huawei.hilink.holosens.ui.home.subscription.AlarmSubscriptionActivity;
import com.huawei.hilink.holosens.ui.home.subscription.adapter.AlarmSubscriptionAdapter;
import com.huawei.hilink.holosens.ui.home.subscription.data.model.AlarmSubscriptionState;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** J19: a conversation's settings: pin, mute, clear its history, do-not-disturb period, alarm subscription. */
@Config(qualifiers = "w400dp-h1600dp")
public class J19ConversationSettingsTest extends ShellTestBase {
    @Test
    public void pinMuteAndClear() {
        Activity settings = openSettings();
        // The settings screen shows the channel's name once it has loaded.
        assertTrue(screenTexts(settings).contains("前门摄像机"));
        settings.findViewById(R.id.iv_message_top).performClick();
        // The server's tops array holds the pinned ids, so finding the device id there proves the
        // pin reached it.
        settle("the pin kept", () -> server.state().getAsJsonArray("tops").toString().contains("21023599IPC0001"));
        // The mute switch flips its icon; a second tap turns it back.
        View mute = settings.findViewById(R.id.iv_not_disturb);
        // A tap before the channel's alarm switch is loaded does nothing.
        settle("the alarm switch", mute::isSelected);
        // The selected state flips at once on tap, before the server answers. The settle below
        // then waits for the stored switch to read "close".
        mute.performClick();
        assertFalse(mute.isSelected());
        settle("the mute kept", () -> "close".equals(notice().get("switch").getAsString()));
        // After the save's round trip the icon must still be off, so the server's answer does not
        // reset it.
        pause();
        assertFalse(mute.isSelected());
        mute.performClick();
        assertTrue(mute.isSelected());
        settle("the second tap kept", () -> "open".equals(notice().get("switch").getAsString()));

        settings.findViewById(R.id.rl_clear_record).performClick();
        assertTrue(screenTexts(settings).contains("Clear all messages of 前门摄像机?"));
        // The dialog button is found by its localized R.string.clear text. click fails the test if
        // no visible view shows that text.
        click(latestDialog().getWindow().getDecorView(), settings.getString(R.string.clear));
        // A null first message time for the channel's system alarm types means none of those
        // messages are left in the local database.
        settle("the history cleared", () -> AppDatabase.getInstance().getMessageDao()
                .getChannelFirstMsgTime("21023599IPC0001/0", AlarmTypeSource.INSTANCE.getSystemAlarmTypes()) == null);
    }

    private JsonObject notice() {
        // The notice document's key is "notice/" followed by the channel id.
        return server.state().getAsJsonObject("docs").getAsJsonObject("notice/21023599IPC0001/0");
    }

    /** The do-not-disturb period page, opened from the conversation's settings. */
    private Activity openPeriod() {
        Activity settings = openSettings();
        settings.findViewById(R.id.rl_not_disturb_period).performClick();
        Activity period = follow(settings);
        // Gives the period page time to load the channel's current period before a test changes
        // it.
        pause();
        return period;
    }

    /** Unticks Saturday in the period's repeat dialog and closes the dialog with the given button. */
    private void untickSaturday(Activity period, int button) {
        period.findViewById(R.id.oiv_day).performClick();
        android.app.Dialog days = latestDialog();
        androidx.recyclerview.widget.RecyclerView rows = days.findViewById(R.id.recycler_view);
        // Position 5 is Saturday when Monday is 0, which matches the saved "123457" with day 6
        // gone. settle waits because the RecyclerView lays out its rows only as frames run.
        settle("the days laid out", () -> rows.findViewHolderForAdapterPosition(5) != null);
        rows.findViewHolderForAdapterPosition(5).itemView.performClick();
        // The button comes as a string resource id and is found by its text: sure keeps the change
        // and cancel drops it.
        click(days.getWindow().getDecorView(), period.getString(button));
    }

    @Test
    public void doNotDisturbPeriodIsKept() {
        Activity period = openPeriod();
        assertEquals(DoNotDisturbActivity.class, period.getClass());
        // Saturday off in the repeat dialog, then the top bar's tick saves the channel's period.
        untickSaturday(period, R.string.sure);
        period.findViewById(R.id.event_track_fl_right).performClick();
        // week lists days as the digits 1 to 7, so with Saturday (6) unticked the saved value is
        // "123457".
        settle("the period kept", () -> "123457".equals(notice().get("week").getAsString()));
        assertEquals("open", notice().get("switch").getAsString());
        assertTrue(notice().get("time_list").toString(), notice().get("time_list").toString().contains("23:59:59"));
        // Saving also finishes the page, which settle waits for.
        settle("the screen closed", period::isFinishing);
    }

    @Test
    public void cancelledDaysAreNotSaved() {
        Activity period = openPeriod();
        // Saturday off, then the repeat dialog is cancelled: the tick saves every day.
        untickSaturday(period, R.string.cancel);
        period.findViewById(R.id.event_track_fl_right).performClick();
        settle("the screen closed", period::isFinishing);
        // This is checked only after the page has closed, so the save is done. All seven digits
        // show that cancelling the dialog left the days untouched.
        assertEquals("1234567", notice().get("week").getAsString());
    }

    @Test
    public void backAfterChangingDaysAsksFirst() {
        Activity period = openPeriod();
        // Saturday off and confirmed in the repeat dialog, then back: the screen asks before it drops the change.
        untickSaturday(period, R.string.sure);
        // The repeat dialog is captured so the check below can tell a new dialog apart from it.
        android.app.Dialog days = latestDialog();
        // Back with an unsaved day change must not finish the page. Instead another dialog must be
        // showing.
        period.onBackPressed();
        assertFalse(period.isFinishing());
        assertTrue(latestDialog() != days && latestDialog().isShowing());
    }

    @Test
    public void periodStartTimeOpensTheTimeWheel() {
        Activity period = openPeriod();
        androidx.recyclerview.widget.RecyclerView periods = period.findViewById(R.id.disturb_period_recycler);
        settle("the period laid out", () -> periods.findViewHolderForAdapterPosition(0) != null);
        // The start-time cell of the first period row opens the page's own time panel, not a new
        // screen.
        periods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.disturb_start_layout).performClick();
        assertEquals(View.VISIBLE, period.findViewById(R.id.choose_time_panel).getVisibility());
    }

    @Test
    public void alarmSubscriptionIsKept() {
        Activity settings = openSettings();
        settings.findViewById(R.id.rl_subscription).performClick();
        Activity subscription = follow(settings);
        assertEquals(AlarmSubscriptionActivity.class, subscription.getClass());
        // The list is ready only when its adapter exists and holds at least one alarm type.
        settle("the alarm types", () -> {
            androidx.recyclerview.widget.RecyclerView list = subscription.findViewById(R.id.subscription_recycler);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        // Every type is subscribed at first: unselect all and finish.
        subscription.findViewById(R.id.all_selected_whole).performClick();
        subscription.findViewById(R.id.subscription_finish_btn).performClick();
        // The subscription document is keyed by "subscription/" plus the user id, with one entry
        // per channel. The settle waits for both levels before the entry is read.
        settle("the subscription kept", () -> server.state().getAsJsonObject("docs").has("subscription/" + StandIn.USER_ID)
                && server.state().getAsJsonObject("docs").getAsJsonObject("subscription/" + StandIn.USER_ID)
                .has("21023599IPC0001/0"));
        JsonObject kept = server.state().getAsJsonObject("docs").getAsJsonObject("subscription/" + StandIn.USER_ID)
                .getAsJsonObject("21023599IPC0001/0");
        assertTrue(kept.toString(), kept.size() > 0 && !kept.toString().contains("\"ALL\""));
        settle("the screen closed", subscription::isFinishing);
    }

    /** Two periods that meet at noon cover the whole day: the settings show it as all day. */
    @Test
    public void periodsMeetingAtNoonShowAllDay() {
        // Stores the notice before the screen opens: 00:00:00–12:00:00 and 12:00:00–23:59:59 on
        // all seven days. Gson reads the unquoted keys and single-quoted values leniently. The
        // screen must join the two periods at noon and show R.string.full_period.
        server.state().getAsJsonObject("docs").add("notice/21023599IPC0001/0", new com.google.gson.Gson().fromJson(
                "{switch:open,week:'1234567',reminder_device:ALL,time_list:[{begin_time:'00:00:00',end_time:'12:00:00'},"
                        + "{begin_time:'12:00:00',end_time:'23:59:59'}]}", JsonObject.class));
        Activity settings = openSettings();
        assertTrue(screenTexts(settings).contains(settings.getString(R.string.full_period)));
    }

    @Test
    public void selectAllFollowsTheListReloadedOnReturn() {
        Activity settings = openSettings();
        settings.findViewById(R.id.rl_subscription).performClick();
        Activity subscription = follow(settings);
        RecyclerView list = subscription.findViewById(R.id.subscription_recycler);
        settle("the alarm types", () -> list.findViewHolderForAdapterPosition(0) != null);
        // The first type unsubscribed and kept.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subscription_sel_btn).performClick();
        subscription.findViewById(R.id.subscription_finish_btn).performClick();
        settle("the screen closed", subscription::isFinishing);

        // Opened again, select all is tapped but not kept; the user leaves the app and comes back.
        settings.findViewById(R.id.rl_subscription).performClick();
        Activity again = follow(settings);
        // The adapter is kept so its data can still be read after the list reloads.
        AlarmSubscriptionAdapter types = (AlarmSubscriptionAdapter) ((RecyclerView) again.findViewById(R.id.subscription_recycler)).getAdapter();
        settle("the alarm types", () -> types.getItemCount() > 0);
        ToggleButton all = again.findViewById(R.id.all_selected);
        // Select all is ticked on screen only and not finished, so nothing new is stored.
        again.findViewById(R.id.all_selected_whole).performClick();
        assertTrue(all.isChecked());
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming through Instrumentation imitates leaving the app and coming back.
        // The list reloads from the stored state, where the first type is UNSUBSCRIBED, so the
        // select-all toggle must follow it and turn unchecked.
        system.callActivityOnPause(again);
        system.callActivityOnResume(again);
        settle("the list reloaded", () -> types.getData().get(0).getmState() == AlarmSubscriptionState.UNSUBSCRIBED);
        assertFalse(all.isChecked());
    }
}
