package com.huawei.hilink.holosens.jobs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.jobs.shell.J15ConversationListTest;
import com.huawei.hilink.holosens.ui.common.LocalVideoActivity;
import com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.mine.file.CustomAdapter;
import com.huawei.hilink.holosens.ui.mine.file.FileManagerActivity;
import com.huawei.hilink.holosens.ui.mine.file.photo.FilePhotoActivity;
import com.huawei.hilink.holosens.ui.mine.file.photo.ImageActivity;
import com.huawei.hilink.holosens.ui.mine.file.video.FileVideoActivity;

import org.junit.Test;

import java.time.Duration;

/**
 * J29: snapshots and a recording made in the shell's live view, before the Mine tab is first shown,
 * browsed in Mine → My files, viewed and played.
 */
public class J29LocalFilesTest extends LiveTestBase {
    /** The first file tile of a file list (the list also holds date headers). */
    private static View firstFile(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildViewHolder(grid.getChildAt(i)) instanceof CustomAdapter.ViewHolderItem) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no file shown: " + texts(grid));
    }

    /** The shell after login, on the message tab as it lands (the Mine tab not yet shown). */
    private MainActivity openShell() {
        logIn();
        MainActivity main = opened(open(MainActivity.class));
        await("the message tab", () -> main.getSupportFragmentManager().findFragmentByTag("f0") != null);
        return main;
    }

    /** Lets the clock move on a second (the fast-click guard and the file names count seconds). */
    private static void aSecond() throws InterruptedException {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void liveSnapshotAndRecordingAreListedViewedAndPlayed() throws Exception {
        // Message tab → the front door's conversation → its live icon, before Mine is ever shown.
        MainActivity main = openShell();
        RecyclerView chats = J15ConversationListTest.conversationList(main);
        await("the conversations", () -> chats.findViewHolderForAdapterPosition(0) != null);
        chats.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity chat = opened(follow(main));
        chat.findViewById(R.id.event_track_chat_btn_video).performClick();
        await("live view", () -> shadowOf(chat).peekNextStartedActivity() != null);
        LiveBroadActivity live = opened((LiveBroadActivity) follow(chat));
        PlayItem item = playViewModel(live).getCurrentPlayItem();
        await("the first frame", () -> item.isIFrameReceive());

        live.findViewById(R.id.rl_portrait_shot).performClick();
        aSecond();
        live.findViewById(R.id.rl_portrait_shot).performClick();
        live.findViewById(R.id.rl_portrait_record).performClick();
        await("recording", item::isRecording);
        aSecond();
        live.findViewById(R.id.rl_portrait_record).performClick();
        await("recording stopped", () -> !item.isRecording());
        live.finish();
        chat.finish();

        // Mine, once it has the account, → My files.
        main.getTabLayout().getTabAt(2).select();
        await("the account", () -> main.getSupportFragmentManager().findFragmentByTag("f2") != null
                && ((TextView) main.findViewById(R.id.name)).getText().length() > 0);
        View mine = main.getSupportFragmentManager().findFragmentByTag("f2").getView();
        mine.findViewById(R.id.oiv_file).performClick();
        FileManagerActivity files = (FileManagerActivity) opened(follow(main));
        assertEquals("2" + files.getString(R.string.file_photo_unit), texts(files.findViewById(R.id.photo_num)).get(0));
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
