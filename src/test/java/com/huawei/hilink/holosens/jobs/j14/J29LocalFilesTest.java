package com.huawei.hilink.holosens.jobs.j14;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.ui.common.LocalVideoActivity;
import com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.mine.file.CustomAdapter;
import com.huawei.hilink.holosens.ui.mine.file.FileManagerActivity;
import com.huawei.hilink.holosens.ui.mine.file.photo.FilePhotoActivity;
import com.huawei.hilink.holosens.ui.mine.file.photo.ImageActivity;
import com.huawei.hilink.holosens.ui.mine.file.video.FileVideoActivity;

import org.junit.Test;

/** J29: the snapshot and recording made in live view, browsed in file management, viewed and played. */
public class J29LocalFilesTest extends J14Support {
    /** The first file tile of a file list (the list also holds date headers). */
    private static View firstFile(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildViewHolder(grid.getChildAt(i)) instanceof CustomAdapter.ViewHolderItem) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no file shown: " + texts(grid));
    }

    @Test
    public void liveSnapshotAndRecordingAreListedViewedAndPlayed() throws Exception {
        LiveBroadActivity live = openIpcLivePlaying();
        PlayItem item = playViewModel(live).getCurrentPlayItem();
        live.findViewById(R.id.rl_portrait_shot).performClick();
        live.findViewById(R.id.rl_portrait_record).performClick();
        await("recording", item::isRecording);
        Thread.sleep(1200);
        live.findViewById(R.id.rl_portrait_record).performClick();
        await("recording stopped", () -> !item.isRecording());

        FileManagerActivity.startAction(live);
        FileManagerActivity files = (FileManagerActivity) opened(follow(live));
        assertEquals("1" + files.getString(R.string.file_photo_unit), texts(files.findViewById(R.id.photo_num)).get(0));
        assertEquals("1" + files.getString(R.string.file_video_unit), texts(files.findViewById(R.id.video_num)).get(0));

        files.findViewById(R.id.file_photo).performClick();
        Activity photos = opened(follow(files));
        assertEquals(FilePhotoActivity.class, photos.getClass());
        firstFile(photos.findViewById(R.id.asset_grid)).performClick();
        // The photo opens in the image viewer, which offers to save it to the album.
        Activity viewer = opened(follow(photos));
        assertEquals(ImageActivity.class, viewer.getClass());
        viewer.findViewById(R.id.event_track_fl_right).performClick();
        idle();
        assertTrue(latestDialog().isShowing());

        files.findViewById(R.id.file_video).performClick();
        Activity videos = opened(follow(files));
        assertEquals(FileVideoActivity.class, videos.getClass());
        firstFile(videos.findViewById(R.id.asset_grid)).performClick();
        Intent player = shadowOf(videos).getNextStartedActivity();
        assertEquals(LocalVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(files(AppConsts.VIDEO_PATH, ".mp4").get(0).getPath(), player.getStringExtra("local_video_path"));
    }
}
