/*
 * Drives channel-detail feedback end to end. feedbackFor opens a channel's detail page, taps its
 * feedback row and builds the feedback screen from the intent that tap started. From there the
 * tests either open the collect screen or submit directly. They then check what the server state
 * recorded under "feedback" and in the "device-log" uploads. dialogView and turn let a test pick
 * values on the wheel pickers, and collectFor bundles the steps that switch collection on and
 * choose a duration.
 */
package com.huawei.hilink.holosens.jobs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.devices.channel.ChannelDetailActivity;
import com.huawei.hilink.holosens.ui.mine.feedback.CollectDeviceLogActivity;
import com.huawei.hilink.holosens.ui.mine.feedback.FeedBackActivity;
import com.huawei.hilink.holosens.ui.widget.OptionItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * J64 device logs: feedback about a channel from its detail page, with log collection set on the
 * collect screen (start time and duration), which an E-series channel offers; the server keeps the
 * feedback and the log collection for its window.
 */
public class J64DeviceLogTest extends MineTestBase {
    /** The channel's detail page (opened as live view opens it) → its feedback row. */
    private ActivityController<FeedBackActivity> feedbackFor(String channel, String name) {
        openMine();
        // The detail page needs both the parent NVR id and the channel id to know which channel to
        // show.
        Intent intent = new Intent(app, ChannelDetailActivity.class)
                .putExtra("parent_device_id", StandIn.NVR_DEVICE).putExtra("channel_id", channel);
        ChannelDetailActivity detail = open(ChannelDetailActivity.class, intent);
        // The name only appears once the detail page has loaded the channel, so waiting on it
        // keeps the click below from landing on an empty screen.
        await("the channel detail", () -> screenTexts(detail).contains(name));
        detail.findViewById(R.id.oiv_feedback).performClick();
        ActivityController<FeedBackActivity> controller =
                Robolectric.buildActivity(FeedBackActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        idle();
        return controller;
    }

    @Test
    public void collectedLogWindowIsSentWithTheFeedback() {
        // Channel "4" is the one whose detail page shows 走廊, and its feedback screen offers log
        // collection.
        ActivityController<FeedBackActivity> controller = feedbackFor("4", "走廊");
        FeedBackActivity feedback = controller.get();
        feedback.findViewById(R.id.rl_collecting_device_log).performClick();
        Activity collect = follow(feedback);
        assertEquals(CollectDeviceLogActivity.class, collect.getClass());
        // The start-time and duration area stays hidden until the collect switch is turned on.
        assertEquals(View.GONE, collect.findViewById(R.id.ll_collect_attribute).getVisibility());
        collect.findViewById(R.id.oiv_collect_switch).performClick();
        assertEquals(View.VISIBLE, collect.findViewById(R.id.ll_collect_attribute).getVisibility());

        // One hour, starting yesterday at 08:30.
        collect.findViewById(R.id.oiv_duration).performClick();
        View duration = dialogView(collect);
        // turn matches the wheel entry text exactly, so the label must be written as the picker
        // lists it.
        turn(duration.findViewById(R.id.wv_duration), "1小时");
        duration.findViewById(R.id.tv_complete).performClick();
        idle();
        collect.findViewById(R.id.oiv_start_time).performClick();
        View time = dialogView(collect);
        WheelView day = time.findViewById(R.id.wv_day);
        // The assertions below expect day index 5 to be yesterday. setCurrentItem only moves the
        // wheel, so onItemSelected is called to make it report the choice.
        day.setCurrentItem(5);
        day.onItemSelected();
        // Hour and minute entries are two-digit labels, so "08" is required rather than "8".
        turn(time.findViewById(R.id.wv_hour), "08");
        turn(time.findViewById(R.id.wv_min), "30");
        time.findViewById(R.id.tv_complete).performClick();
        idle();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // The start-time row shows month and day unpadded, while the notice's end time below is
        // zero-padded. For month 3, day 5 these give "3/5" and "03/05".
        String shortDay = yesterday.getMonthValue() + "/" + yesterday.getDayOfMonth();
        assertEquals(shortDay + " 08:30", ((OptionItemView) collect.findViewById(R.id.oiv_start_time)).getContent());
        String monthDay = String.format("%02d/%02d", yesterday.getMonthValue(), yesterday.getDayOfMonth());
        // With a start of 08:30 and a duration of 1小时, the window ends at 09:30.
        assertEquals("将采集" + shortDay + " 08:30-" + monthDay + " 09:30 的日志",
                ((TextView) collect.findViewById(R.id.tv_collect_notice)).getText().toString());

        // Back on the feedback screen, which now shows collection on.
        collect.finish();
        // Pausing and resuming the feedback screen stands in for returning to it, so it reads back
        // the collection setting the collect screen left.
        controller.pause().resume();
        assertEquals(feedback.getString(R.string.launch), ((TextView) feedback.findViewById(R.id.tv_collect_switch)).getText().toString());
        ((EditText) feedback.findViewById(R.id.content)).setText("Corridor camera drops at night");
        feedback.findViewById(R.id.event_track_submit).performClick();

        // The log collection is sent separately from the feedback, so the test waits until exactly
        // one device-log upload exists.
        await("the log collection", () -> deviceLogs().size() == 1);
        JsonObject kept = deviceLogs().get(0).getAsJsonObject();
        JsonObject sent = server.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals(1, sent.get("collect").getAsInt());
        // The feedback and the log collection are linked only by a shared collect_id.
        assertEquals(str(sent, "collect_id"), str(kept, "collect_id"));
        assertEquals(StandIn.NVR_DEVICE, str(kept, "device_id"));
        // The channel list is compared as serialized JSON: one string element holding the channel
        // id.
        assertEquals("[\"4\"]", kept.get("channels").toString());
        // LocalDate.toString gives yyyy-MM-dd, so the server is expected to keep times as
        // "yyyy-MM-dd HH:mm:ss".
        assertEquals(yesterday + " 08:30:00", str(kept, "start_time"));
        assertEquals(yesterday + " 09:30:00", str(kept, "end_time"));
        // The success toast is checked only after the screen has finished, since finishing follows
        // the submit answer.
        await("the screen to close", feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }

    /** An offline channel (state 0) offers no log collection: the feedback is sent without it. */
    @Test
    public void offlineChannelSendsFeedbackWithoutLogs() {
        // Channel "3" (后院) is the offline one, so its feedback screen hides both log-collection
        // controls.
        FeedBackActivity feedback = feedbackFor("3", "后院").get();
        assertEquals(View.GONE, feedback.findViewById(R.id.rl_collecting_device_log).getVisibility());
        assertEquals(View.GONE, feedback.findViewById(R.id.oiv_collect_switch).getVisibility());
        ((EditText) feedback.findViewById(R.id.content)).setText("Backyard camera is offline");
        feedback.findViewById(R.id.event_track_submit).performClick();
        await("the screen to close", feedback::isFinishing);
        JsonObject sent = server.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals(0, sent.get("collect").getAsInt());
        assertEquals("3", str(sent, "channel_id"));
        assertEquals(0, deviceLogs().size());
        // A null next intent shows that submitting never routed through the collect screen.
        assertNull(shadowOf(feedback).getNextStartedActivity());
    }

    /**
     * Builds a fresh array from the current server state on each call, keeping only uploads whose
     * kind is "device-log". The result is empty when there are none.
     */
    private JsonArray deviceLogs() {
        JsonArray out = new JsonArray();
        server.state().getAsJsonArray("uploads").forEach(e -> {
            if ("device-log".equals(str(e.getAsJsonObject(), "kind"))) {
                out.add(e);
            }
        });
        return out;
    }

    /** The picker dialog the screen just showed. */
    private static View dialogView(Activity screen) {
        // Idling first lets the dialog fragment's pending transaction run, so it is attached
        // before the fragments are scanned.
        idle();
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            // Only a fragment that is added and whose dialog is showing counts. The first such
            // fragment is returned.
            if (f instanceof DialogFragment && f.isAdded() && ((DialogFragment) f).getDialog().isShowing()) {
                return f.getView();
            }
        }
        throw new AssertionError("no picker shown");
    }

    /** Turns the wheel to the entry and lets it report the choice. */
    private static void turn(WheelView wheel, String entry) {
        // Searches linearly and compares each item's string form with the entry. The first exact
        // match wins, and an empty or non-matching wheel fails the test.
        for (int i = 0; i < wheel.getAdapter().getItemsCount(); i++) {
            if (entry.equals(String.valueOf(wheel.getAdapter().getItem(i)))) {
                wheel.setCurrentItem(i);
                wheel.onItemSelected();
                return;
            }
        }
        throw new AssertionError("no " + entry + " on the wheel");
    }

    /** Opens the collect screen from the feedback page, switches collecting on and picks the duration. */
    private Activity collectFor(FeedBackActivity feedback, String hours) {
        // Follows the same steps as the opening of collectedLogWindowIsSentWithTheFeedback,
        // without its visibility checks, and leaves the collect screen open for the caller.
        feedback.findViewById(R.id.rl_collecting_device_log).performClick();
        Activity collect = follow(feedback);
        collect.findViewById(R.id.oiv_collect_switch).performClick();
        collect.findViewById(R.id.oiv_duration).performClick();
        View duration = dialogView(collect);
        turn(duration.findViewById(R.id.wv_duration), hours);
        duration.findViewById(R.id.tv_complete).performClick();
        idle();
        return collect;
    }

    /** J64: the collect screen, opened again after a one-hour window was set, still tells of that hour. */
    @Test
    public void reopenedCollectScreenKeepsTheDuration() {
        FeedBackActivity feedback = feedbackFor("4", "走廊").get();
        Activity collect = collectFor(feedback, "1小时");
        // The notice is captured before the screen closes, so the reopened screen can be compared
        // with it word for word.
        String notice = ((TextView) collect.findViewById(R.id.tv_collect_notice)).getText().toString();
        collect.finish();

        feedback.findViewById(R.id.rl_collecting_device_log).performClick();
        // A new collect screen instance is followed here, so whatever it shows must come from the
        // stored setting, not from the closed screen's views.
        Activity again = follow(feedback);
        assertEquals("1小时", ((OptionItemView) again.findViewById(R.id.oiv_duration)).getContent());
        assertEquals(notice, ((TextView) again.findViewById(R.id.tv_collect_notice)).getText().toString());
    }

    /**
     * J64: with 24 hours chosen, the start picker offers today up to the time it shows; taken, no
     * duration fits before now, and completing the duration picker keeps the screen as it was.
     */
    @Test
    public void startLeavingNoDurationKeepsTheScreen() {
        FeedBackActivity feedback = feedbackFor("4", "走廊").get();
        Activity collect = collectFor(feedback, "24小时");
        collect.findViewById(R.id.oiv_start_time).performClick();
        View time = dialogView(collect);
        WheelView day = time.findViewById(R.id.wv_day);
        // Index 6 is taken as today. The hour and minute wheels are left at whatever the picker
        // preset.
        day.setCurrentItem(6);
        day.onItemSelected();
        time.findViewById(R.id.tv_complete).performClick();
        idle();

        collect.findViewById(R.id.oiv_duration).performClick();
        View none = dialogView(collect);
        // With that start time, the duration picker is expected to offer no entries at all.
        assertEquals(0, ((WheelView) none.findViewById(R.id.wv_duration)).getAdapter().getItemsCount());
        none.findViewById(R.id.tv_complete).performClick();
        idle();
        // Completing an empty picker must leave the previously chosen 24小时 in place.
        assertEquals("24小时", ((OptionItemView) collect.findViewById(R.id.oiv_duration)).getContent());
    }
}
