/*
 * Runs four independent checks on live and playback screens. A playback at half speed refuses to
 * record, and a playback at a time with no recording shows a retry button. The live event-type
 * filter drops one type from both its label and the day's records. Leaving the toolbar order
 * screen after a reset keeps the stored order. Playback is reached the way the timeline reaches
 * it, through PlaybackActivity.startAction with the channel, the current day and a time.
 */
package com.huawei.hilink.holosens.jobs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.ui.home.data.model.AlarmDetail;
import com.huawei.hilink.holosens.ui.home.data.model.Record;
import com.huawei.hilink.holosens.ui.home.live.AlarmEventViewBean;
import com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity;
import com.huawei.hilink.holosens.ui.home.live.LiveToolbarOrderActivity;
import com.huawei.hilink.holosens.ui.home.live.PlayViewModel;
import com.huawei.hilink.holosens.ui.home.live.PlayViewModelFactory;
import com.huawei.hilink.holosens.ui.home.live.PlaybackActivity;
import com.huawei.hilink.holosens.ui.home.live.PlaybackViewModel;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Playback refuses to record while not at normal speed; the event filter keeps the types picked; a
 * toolbar edit given up is not kept.
 */
public class J26J28RulesTest extends LiveTestBase {
    @Test
    public void playbackRecordsOnlyAtNormalSpeed() throws Exception {
        LiveBroadActivity live = openIpcLivePlaying();
        PlayViewModel liveVm = playViewModel(live);
        String day = liveVm.mCurPlayBackDate.getValue().getCurrentDay();
        PlaybackActivity.startAction(live, liveVm.getCurrentPlayItem().getChannel(), new AlarmDetail(day, "00:05:00", false));
        PlaybackActivity playback = opened(open(PlaybackActivity.class, shadowOf(live).getNextStartedActivity()));
        // ViewModelProvider returns the instance already held in the activity's store when there
        // is one, so vm is the model the screen itself drives. The factory matters only if no
        // instance exists yet.
        PlaybackViewModel vm = new ViewModelProvider(playback, new PlayViewModelFactory()).get(PlaybackViewModel.class);
        await("the playback", () -> vm.getCurrentPlayItem() != null && vm.getCurrentPlayItem().isIFrameReceive());
        PlayItem item = vm.getCurrentPlayItem();

        playback.findViewById(R.id.iv_portrait_play_back_speed).performClick();
        idle();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_speed_1_2).performClick();
        idle();
        // Half speed is reported as -1 by getSpeed, on the same scale where the playback test
        // reads normal as 0 and x4 as 2.
        assertEquals(-1, item.getSpeed());
        playback.findViewById(R.id.rl_portrait_play_back_record).performClick();
        idle();
        assertEquals(playback.getString(R.string.cant_record_when_speed), ShadowToast.getTextOfLatestToast());
        // The refusal happens before any recording starts, so the flag is still false right after
        // idle().
        assertFalse(item.isRecording());
    }

    @Test
    public void aPlaybackThatFailsToConnectOffersRetry() throws Exception {
        LiveBroadActivity live = openIpcLivePlaying();
        PlayViewModel liveVm = playViewModel(live);
        String day = liveVm.mCurPlayBackDate.getValue().getCurrentDay();
        // Later today: nothing is recorded yet, so the playback fails to connect.
        PlaybackActivity.startAction(live, liveVm.getCurrentPlayItem().getChannel(), new AlarmDetail(day, "23:59:59", false));
        PlaybackActivity playback = opened(open(PlaybackActivity.class, shadowOf(live).getNextStartedActivity()));
        // The retry button is looked up before it appears. Only its visibility needs waiting for,
        // signalled by tv_info showing once connecting has failed.
        View retry = playback.findViewById(R.id.btn_retry);
        await("the failure", () -> playback.findViewById(R.id.tv_info).isShown());
        assertTrue(retry.isShown());
        assertEquals(playback.getString(R.string.retry), ((TextView) retry).getText().toString());
    }

    @Test
    public void theEventFilterKeepsOnlyTheTypesLeftPicked() throws Exception {
        LiveBroadActivity live = openIpcLivePlaying();
        PlayViewModel vm = playViewModel(live);
        // The filter is tapped only after the day's records exist, so confirming has records to
        // filter.
        await("the day's records", () -> vm.mAllRecordData.getValue() != null);
        live.findViewById(R.id.tv_event_type).performClick();
        await("the event list", () -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing());
        View list = shadowOf(app).getLatestPopupWindow().getContentView();
        // All types start picked; the person drops "intrusion" and confirms.
        list.findViewById(R.id.item_yourenruqin).performClick();
        list.findViewById(R.id.event_track_tv_confirm).performClick();
        idle();
        // The expected label is every event's name except region_invasion_alarm, in list order,
        // joined by 、 with no separator before the first. For example, events A, intrusion and B
        // give "A、B".
        StringBuilder left = new StringBuilder();
        for (AlarmEventViewBean event : vm.getAllAlarmEvents()) {
            if (!event.getAlarmType().equals("region_invasion_alarm")) {
                left.append(left.length() == 0 ? "" : "、").append(event.getName());
            }
        }
        assertEquals(left.toString(), ((TextView) live.findViewById(R.id.tv_event_type)).getText().toString());
        // The filter also reaches the records: none of the current day's records may still carry
        // the dropped type.
        for (Record record : vm.mCurRecordData.getValue().getRecords()) {
            assertNotEquals("region_invasion_alarm", record.getAlarmType());
        }
    }

    @Test
    public void givingUpAToolbarEditKeepsTheOldOrder() throws Exception {
        // A non-default order is stored first, so the reset button is offered and the screen
        // starts from this stored value.
        LocalStore.INSTANCE.putString("LIVE_TOOLBAR_ORDER", "RECORD;SHOT;TALK;PTZ;MASK_MODE;TLV_OVERLAY");
        LiveToolbarOrderActivity order = opened(open(LiveToolbarOrderActivity.class));
        // Reset (offered while the order differs from the default) counts as an edit: leaving asks.
        order.findViewById(R.id.event_track_fl_right).performClick();
        order.findViewById(R.id.event_track_fl_left).performClick();
        idle();
        assertTrue(screenTexts(order).contains(order.getString(R.string.cancel_editing)));
        // Confirming the dialog leaves the screen. The stored string must still be the one written
        // before, untouched by the reset.
        latestDialog().findViewById(R.id.event_track_positive).performClick();
        idle();
        assertTrue(order.isFinishing());
        assertEquals("RECORD;SHOT;TALK;PTZ;MASK_MODE;TLV_OVERLAY", LocalStore.INSTANCE.getString("LIVE_TOOLBAR_ORDER"));
    }
}
