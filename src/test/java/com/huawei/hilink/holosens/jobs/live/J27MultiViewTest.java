/*
 * Logs in and runs the app's channel-list sync until the local database holds channels. It then
 * opens the multi-view wall with a group's extras and waits until MultiViewViewModel's current
 * item reaches status 35. Finally it checks that the channel playing is the first id in
 * channel_list, with a player and a completed connection, and that the screen opens with the group
 * title followed by its two channel names.
 */
package com.huawei.hilink.holosens.jobs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.data.network.api.Api;
import com.huawei.hilink.holosens.ui.home.live.MultiViewViewModel;
import com.huawei.hilink.holosens.ui.home.live.PlayViewModelFactory;
import com.huawei.hilink.holosens.ui.home.live.SwitchPlayViewActivity;
import com.huawei.hilink.holosens.ui.home.live.bean.SwitchPlayItem;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** J27: a group's channels on the multi-view live wall. */
public class J27MultiViewTest extends LiveTestBase {
    @Test
    public void groupOpensTheLiveWall() throws Exception {
        logIn();
        // The channels as the app keeps them after its channel sync.
        AtomicBoolean synced = new AtomicBoolean();
        // Subscribing both starts the sync and marks it done once a result arrives. The database
        // wait after it covers the rows the sync writes.
        Api.Imp.globalGetChannelList(null, false).subscribe(r -> synced.set(true));
        await("the channel sync", synced::get);
        await("the channels kept", () -> !AppDatabase.getInstance().getChannelDao().loadAll().isEmpty());

        // The extras GroupListActivity passes for the seeded group.
        Intent intent = new Intent(app, SwitchPlayViewActivity.class);
        // Two device/channel ids, comma separated; the title shown later carries their count as
        // (2).
        intent.putExtra("channel_list", "21023599IPC0001/0,21023599NVR0001/1");
        intent.putExtra("title", "家里");
        intent.putExtra("type", SwitchPlayViewActivity.MULTI_VIEW_TYPE_GROUP);
        intent.putExtra("switch_type", 2);
        intent.putExtra("chat_index", 0);
        intent.putExtra("group_id", "grp-0001");
        SwitchPlayViewActivity wall = opened(open(SwitchPlayViewActivity.class, intent));
        // Runs main-looper work posted up to 200 ms ahead before the view model is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        MultiViewViewModel vm = new ViewModelProvider(wall, new PlayViewModelFactory()).get(MultiViewViewModel.class);
        await("the first channel playing", () -> vm.getCurrentPlayItem().getValue() != null
                && vm.getCurrentPlayItem().getValue().getStatus() == 35);
        SwitchPlayItem playing = vm.getCurrentPlayItem().getValue();
        assertEquals("21023599IPC0001/0", playing.getDeviceChannelId());
        assertTrue(playing.getPlayerId() > 0);
        assertTrue(playing.isConnectCompleted());
        assertEquals(List.of("家里(2)", "前门", "客厅"), screenTexts(wall).subList(0, 3));
    }
}
