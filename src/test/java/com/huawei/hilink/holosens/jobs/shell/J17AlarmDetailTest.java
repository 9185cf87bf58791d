/*
 * Opens front door alarms from their conversation and checks the detail screen, its matched or
 * stranger face, adding a face to a people group, and the playback clip. openDetail is the shared
 * entry: it finds a chat row by its alarm text, taps it and follows to AlarmDetailActivity. Later
 * steps chain screens with follow and read each screen's views by id. They confirm what the app
 * wrote by searching the test server's targets and face groups.
 */
package com.huawei.hilink.holosens.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.frequency.group.PeopleGroupSelectActivity;
import com.huawei.hilink.holosens.ui.home.AlarmDetailActivity;
import com.huawei.hilink.holosens.ui.home.data.model.AlarmDetail;
import com.huawei.hilink.holosens.ui.home.live.PlayViewModelFactory;
import com.huawei.hilink.holosens.ui.home.live.PlaybackActivity;
import com.huawei.hilink.holosens.ui.home.live.PlaybackViewModel;
import com.huawei.hilink.holosens.ui.mine.peoplemg.people.FaceImageAddOrDetailActivity;
import com.huawei.hilink.holosens.ui.widget.HoloEditTextLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J17: tapping an alarm in a conversation opens its detail; its clip plays; its face can be added to a people group. */
@Config(qualifiers = "w400dp-h1600dp")
public class J17AlarmDetailTest extends ShellTestBase {
    /** The front door's alarm of the type, opened from its conversation. */
    private Activity openDetail(String type) {
        Activity chat = openFrontDoorChat();
        RecyclerView list = chat.findViewById(R.id.chat_rv);
        View row = null;
        // There is no break, so when several rows show the type text the last laid-out one,
        // nearest the newest, is used.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(type)) {
                row = list.getChildAt(i);
            }
        }
        assertTrue(row != null);
        row.performClick();
        Activity detail = follow(chat);
        assertEquals(AlarmDetailActivity.class, detail.getClass());
        pause();
        return detail;
    }

    @Test
    public void alarmDetailShowsTheAlarm() {
        Activity detail = openDetail("有人入侵");
        // The title is matched as exact text, type plus the alarm_detail string; the failure
        // message lists every screen text.
        assertTrue(screenTexts(detail).toString(), screenTexts(detail).contains("有人入侵" + detail.getString(R.string.alarm_detail)));
    }

    @Test
    public void faceAlarmDetailShowsTheMatchedFace() {
        Activity detail = openDetail("目标告警");
        settle("the face", () -> screenTexts(detail).contains("张三"));
        // The similarity is the alarm_similarity string formatted with 92, followed by a percent
        // sign.
        assertTrue(screenTexts(detail).toString(), screenTexts(detail).contains(detail.getString(R.string.alarm_similarity, "92") + "%"));
    }

    @Test
    public void faceIsAddedToAPeopleGroup() {
        // A stranger's alarm shows the face the camera saw and offers it for a group.
        Activity detail = openDetail("陌生人");
        // The gender text appears once the stranger's face data has loaded.
        settle("the stranger's face", () -> screenTexts(detail).contains(detail.getString(R.string.gender_female)));
        detail.findViewById(R.id.event_track_fl_right).performClick();
        Activity groups = follow(detail);
        assertEquals(PeopleGroupSelectActivity.class, groups.getClass());
        RecyclerView list = groups.findViewById(R.id.recycler_view);
        settle("the groups", () -> list.findViewHolderForAdapterPosition(0) != null);
        // Pressing share_item_element on the first group row selects that group and opens the face
        // form.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share_item_element).performClick();
        Activity face = follow(groups);
        assertEquals(FaceImageAddOrDetailActivity.class, face.getClass());
        pause();
        ((HoloEditTextLayout) face.findViewById(R.id.input_name)).setText("Visitor");
        ((HoloEditTextLayout) face.findViewById(R.id.input_work_no)).setText("A1");
        face.findViewById(R.id.event_track_fl_right).performClick();
        // Server targets are searched as JSON text for the entered name, with its quotes, so only
        // a whole value matches.
        settle("the face kept", () -> server.state().getAsJsonArray("targets").toString().contains("\"Visitor\""));
        // Every target that carries the name must have been saved with a group_id.
        for (JsonElement t : server.state().getAsJsonArray("targets")) {
            if (t.toString().contains("\"Visitor\"")) {
                assertTrue(t.toString(), t.getAsJsonObject().has("group_id"));
            }
        }
        settle("the screen closed", face::isFinishing);
    }

    /** With no group for the camera yet, one made from the picker's header is listed when the picker comes back. */
    @Test
    public void groupMadeFromTheEmptyPickerIsListed() {
        com.google.gson.JsonArray faceGroups = server.state().getAsJsonArray("face_groups");
        // Walks backwards so that removing an entry does not shift the ones still to be checked.
        for (int i = faceGroups.size() - 1; i >= 0; i--) {
            if (faceGroups.get(i).getAsJsonObject().get("device_id").getAsString().equals(com.huawei.hilink.holosens.StandIn.IPC_DEVICE)) {
                faceGroups.remove(i);
            }
        }
        Activity detail = openDetail("陌生人");
        settle("the stranger's face", () -> screenTexts(detail).contains(detail.getString(R.string.gender_female)));
        detail.findViewById(R.id.event_track_fl_right).performClick();
        Activity groups = follow(detail);
        // With the camera's groups removed, the picker shows its empty view.
        settle("no group", () -> groups.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        groups.findViewById(R.id.ll_frequency_filter_right).performClick();
        Activity add = follow(groups);
        ((android.widget.EditText) add.findViewById(R.id.input_name)).setText("同事");
        add.findViewById(R.id.event_track_fl_right).performClick();
        settle("the group made", add::isFinishing);
        // The picker is resumed by hand through instrumentation after the add screen finishes, and
        // the new group is then expected in its list.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(groups);
        RecyclerView list = groups.findViewById(R.id.recycler_view);
        settle("the new group", () -> list.getVisibility() == View.VISIBLE && texts(list).contains("同事"));
    }

    @Test
    public void clipPlaysFromTheAlarmTime() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity detail = openDetail("有人入侵");
        detail.findViewById(R.id.event_track_btn_alarm_video_play_back).performClick();
        // The intent is looked for in the application's record of started activities.
        settle("the playback opened", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), next.getComponent().getClassName());
        AlarmDetail clip = next.getParcelableExtra("alarm_playback_detail");
        // The start time is HH:mm:ss, so 12:30:05 gives 12*3600+30*60+5 = 45005 seconds into the
        // day.
        String[] hms = clip.getStartTime().split(":");
        int alarmSecond = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
        PlaybackActivity playback = open(PlaybackActivity.class, next);
        try {
            PlaybackViewModel vm = new ViewModelProvider(playback, new PlayViewModelFactory()).get(PlaybackViewModel.class);
            // The wait needs a first frame and a position at or after the alarm second.
            settle("the clip playing", () -> vm.getCurrentPlayItem() != null && vm.getCurrentPlayItem().isIFrameReceive()
                    && vm.mTimePos.getValue() != null && vm.mTimePos.getValue() >= alarmSecond);
            int first = vm.mTimePos.getValue();
            // The first position must be less than 10 seconds past the alarm, so playback began at
            // the alarm time.
            assertTrue(first + " from " + alarmSecond, first < alarmSecond + 10);
            // Real time passes so the player's clock can advance, and the position must then grow
            // past the first value.
            Thread.sleep(2000);
            settle("the position moving on", () -> vm.mTimePos.getValue() > first);
        } finally {
            // Finishing and idling in finally stops the player even when a check above fails.
            playback.finish();
            idle();
        }
    }
}
