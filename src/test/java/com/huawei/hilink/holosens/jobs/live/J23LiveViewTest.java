package com.huawei.hilink.holosens.jobs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity;
import com.huawei.hilink.holosens.ui.home.live.PlayViewModel;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.mine.file.photo.ImageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** J23: live video of the host's camera — snapshot, local recording, mute, stream switch, privacy mask. */
public class J23LiveViewTest extends LiveTestBase {
    @Test
    public void liveViewSnapshotsRecordsMutesSwitchesStreamAndMasks() throws Exception {
        LiveBroadActivity live = openIpcLivePlaying();
        PlayViewModel vm = playViewModel(live);
        PlayItem item = vm.getCurrentPlayItem();
        assertTrue(item.getPlayerId() > 0);

        // Snapshot: the device's picture is written as a JPEG; its thumbnail opens the image viewer.
        live.findViewById(R.id.rl_portrait_shot).performClick();
        idle();
        List<File> shots = files(AppConsts.CAPTURE_PATH, ".jpg");
        assertEquals(1, shots.size());
        assertTrue(shots.get(0).length() > 0);
        PopupWindow shotPopup = shadowOf(app).getLatestPopupWindow();
        shotPopup.getContentView().findViewById(R.id.iv_snapshot_remote).performClick();
        Intent viewer = shadowOf(live).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());

        // Local recording: started, stopped, the file kept.
        live.findViewById(R.id.rl_portrait_record).performClick();
        await("recording", item::isRecording);
        Thread.sleep(1200);
        live.findViewById(R.id.rl_portrait_record).performClick();
        await("recording stopped", () -> !item.isRecording());
        List<File> videos = files(AppConsts.VIDEO_PATH, ".mp4");
        assertEquals(1, videos.size());
        assertTrue(videos.get(0).length() > 0);

        // Sound: off at the start, on after the audio button.
        assertTrue(!item.isListening());
        live.findViewById(R.id.iv_portrait_audio).performClick();
        idle();
        assertTrue(item.isListening());

        // Stream: the other stream is picked from the popup and played.
        int stream = item.getStream();
        live.findViewById(R.id.iv_portrait_bit_rate).performClick();
        idle();
        PopupWindow streamPopup = shadowOf(app).getLatestPopupWindow();
        streamPopup.getContentView().findViewById(stream == 0 ? R.id.tv_stander : R.id.tv_high).performClick();
        idle();
        PlayItem switched = vm.getCurrentPlayItem();
        assertEquals(1 - stream, switched.getStream());
        await("the new stream's first frame", () -> vm.getCurrentPlayItem().isIFrameReceive());

        // Privacy mask: turned on at the server, the channel shows it covered.
        live.findViewById(R.id.rl_portrait_privacy_masking).performClick();
        await("the mask answer", () -> "OPEN".equals(vm.getCurrentPlayItem().getChannel().getMaskMode()));
        assertEquals("OPEN", serverChannel(StandIn.IPC_DEVICE, StandIn.IPC_CHANNEL).get("mask_mode").getAsString());
        assertEquals(live.getString(R.string.open_success), ShadowToast.getTextOfLatestToast());
    }
}
