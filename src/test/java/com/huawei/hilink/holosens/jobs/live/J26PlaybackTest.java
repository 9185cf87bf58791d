/*
 * Opens playback of the IPC channel ten minutes into the current day and waits for the first key
 * frame at the picked position. It then switches to x4 and back to normal speed, jumps back ten
 * seconds, takes one snapshot and makes one short recording. A second test pinches the playback
 * timeline and reads the zoom from the slider's scroll. openPlayback must run before position(),
 * because it sets the shared vm field; pinch() and fingers() build the two-finger gesture.
 */
package com.huawei.hilink.holosens.jobs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.ui.home.data.model.AlarmDetail;
import com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity;
import com.huawei.hilink.holosens.ui.home.live.PlayViewModel;
import com.huawei.hilink.holosens.ui.home.live.PlayViewModelFactory;
import com.huawei.hilink.holosens.ui.home.live.PlaybackActivity;
import com.huawei.hilink.holosens.ui.home.live.PlaybackViewModel;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.home.widget.TimeLineView;

import org.junit.Test;

/** J26: playback of the camera's recordings picked on live view's timeline: speed, seek, snapshot, record. */
public class J26PlaybackTest extends LiveTestBase {
    /**
     * Set by openPlayback in each test and null before that.
     */
    private PlaybackViewModel vm;

    private int position() {
        Integer pos = vm.mTimePos.getValue();
        // Gives -1 while mTimePos has no value yet, so the >= 600 wait below stays false until a
        // real position arrives.
        return pos == null ? -1 : pos;
    }

    private PlaybackActivity openPlayback(String time) throws Exception {
        LiveBroadActivity live = openIpcLivePlaying();
        PlayViewModel liveVm = playViewModel(live);
        // What the timeline's thumbnail tap passes: the channel, the day shown and the time picked.
        String day = liveVm.mCurPlayBackDate.getValue().getCurrentDay();
        PlaybackActivity.startAction(live, liveVm.getCurrentPlayItem().getChannel(), new AlarmDetail(day, time, false));
        Intent next = shadowOf(live).getNextStartedActivity();
        PlaybackActivity playback = opened(open(PlaybackActivity.class, next));
        // The provider hands back the model the activity already holds, so positions and the play
        // item come from the screen itself.
        vm = new ViewModelProvider(playback, new PlayViewModelFactory()).get(PlaybackViewModel.class);
        return playback;
    }

    @Test
    public void playbackRunsFromThePickedTimeWithSpeedSeekSnapshotAndRecord() throws Exception {
        PlaybackActivity playback = openPlayback("00:10:00");
        await("the playback's first position", () -> vm.getCurrentPlayItem() != null
                && vm.getCurrentPlayItem().isIFrameReceive() && position() >= 600);
        PlayItem item = vm.getCurrentPlayItem();
        // Staying below 610 means playback began within ten seconds of the picked time, rather
        // than from the start of the day or later.
        assertTrue("starts at the picked time: " + position(), position() < 610);

        // Speed x4: the position runs ahead of the clock.
        playback.findViewById(R.id.iv_portrait_play_back_speed).performClick();
        idle();
        PopupWindow speeds = shadowOf(app).getLatestPopupWindow();
        speeds.getContentView().findViewById(R.id.tv_speed_4).performClick();
        idle();
        assertEquals(2, item.getSpeed());
        int before = position();
        Thread.sleep(3000);
        idle();
        // At normal speed three seconds would move the position by about 3. At x4 it must move at
        // least 6 in the same time, leaving a margin below the ideal 12.
        assertTrue(position() - before >= 6);

        // Back 10 seconds.
        playback.findViewById(R.id.iv_portrait_play_back_speed).performClick();
        idle();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_speed_1).performClick();
        idle();
        assertEquals(0, item.getSpeed());
        int at = position();
        playback.findViewById(R.id.iv_portrait_play_back_pre).performClick();
        await("the position after the seek", () -> position() < at);
        // The 10-second jump is checked as at least 8 seconds back from the position read just
        // before the tap.
        assertTrue(at - position() >= 8);

        // Snapshot and a local recording of the playback.
        playback.findViewById(R.id.rl_portrait_play_back_shot).performClick();
        idle();
        assertEquals(1, files(AppConsts.CAPTURE_PATH, ".jpg").size());
        playback.findViewById(R.id.rl_portrait_play_back_record).performClick();
        await("recording", item::isRecording);
        // About 1.2 s of recording passes before the stop, which must leave exactly one .mp4 in
        // VIDEO_PATH.
        Thread.sleep(1200);
        playback.findViewById(R.id.rl_portrait_play_back_record).performClick();
        await("recording stopped", () -> !item.isRecording());
        assertEquals(1, files(AppConsts.VIDEO_PATH, ".mp4").size());
    }

    @Test
    public void pinchingTheTimelineZoomsItAsFarAsTheFingersSpread() throws Exception {
        PlaybackActivity playback = openPlayback("00:10:00");
        ViewGroup timeList = playback.findViewById(R.id.pbv_time_list);
        await("the timeline", () -> timeList.getChildAt(0) instanceof TimeLineView);
        View slider = timeList.findViewById(R.id.slider_view);
        // The slider's negated vertical scroll is the zoom reading, and the assertion below
        // expects it to grow after a spread.
        int before = -slider.getScrollY();
        // Two fingers spread from 300 to 600 px: the hour grows at most twofold, which keeps the
        // zoom slider within its first band (60 to 120 dp an hour).
        pinch(timeList.getChildAt(0), 300, 600, 10);
        idle();
        int after = -slider.getScrollY();
        // For example, a reading of 60 before must end above 60 and at most 120, since the span
        // only doubles.
        assertTrue(before + " -> " + after, after > before && after <= 2 * before);
    }

    /** Two fingers on the view, one above the other, moved apart in even steps. */
    private static void pinch(View view, float fromSpan, float toSpan, int steps) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(fingers(down, 0, MotionEvent.ACTION_DOWN, 1, fromSpan));
        // Puts pointer index 1 into the action's index bits, so POINTER_DOWN and POINTER_UP refer
        // to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(fingers(down, 10, MotionEvent.ACTION_POINTER_DOWN | second, 2, fromSpan));
        // With ten steps of 30 px each, the span goes 330, 360, … 600, at event times from 30 to
        // 210 ms after the down.
        for (int i = 1; i <= steps; i++) {
            view.dispatchTouchEvent(fingers(down, 10 + i * 20, MotionEvent.ACTION_MOVE, 2,
                    fromSpan + (toSpan - fromSpan) * i / steps));
        }
        // The second finger lifts at 230 ms and the first at 240 ms, and both events still report
        // the final span.
        view.dispatchTouchEvent(fingers(down, 30 + steps * 20, MotionEvent.ACTION_POINTER_UP | second, 2, toSpan));
        view.dispatchTouchEvent(fingers(down, 40 + steps * 20, MotionEvent.ACTION_UP, 1, toSpan));
    }

    private static MotionEvent fingers(long down, long after, int action, int count, float span) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = 100;
            // Finger 0 sits span/2 above y=400 and finger 1 span/2 below, so the gap between them
            // equals span. A span of 300 puts them at 250 and 550; a span of 600 puts them at 100
            // and 700.
            at[i].y = 400 + (i == 0 ? -span : span) / 2;
            at[i].pressure = 1;
            at[i].size = 1;
        }
        // The event carries no meta or button state, precision 1, device 0 and no edge flags or
        // flags, and is marked as coming from the touchscreen source.
        return MotionEvent.obtain(down, down + after, action, count, ids, at, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
