package com.huawei.hilink.holosens.jobs.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.huawei.hilink.holosens.JobTestBase;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity;
import com.huawei.hilink.holosens.ui.home.live.PlayViewModel;
import com.huawei.hilink.holosens.ui.home.live.PlayViewModelFactory;
import com.huawei.hilink.holosens.ui.plugin.PluginMainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reaches live view from the start as J08 does: the host's extras, the agreement accepted in its
 * dialog, then LiveBroadActivity with the channel list HilinkJumpLiveUtil passes.
 */
public abstract class LiveTestBase extends JobTestBase {

    /**
     * A fresh start as after a new install: the media folders (fixed paths kept across tests in one
     * JVM) are emptied and the fast-click guard (static) forgets the previous test's clicks.
     */
    @Before
    public void freshStart() throws Exception {
        for (String dir : new String[] {AppConsts.CAPTURE_PATH, AppConsts.VIDEO_PATH, AppConsts.CAPTURE_ALBUM_PATH}) {
            for (File f : files(dir, "")) {
                f.delete();
            }
        }
    }

    /** The phone is on Wi-Fi (on mobile data live view waits for the user's consent to use it). */
    @Before
    public void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    protected LiveBroadActivity openLiveFromHost(String deviceId, String channelId, String productId) throws Exception {
        return openLiveFromHost(deviceId, channelId, productId, "online");
    }

    protected LiveBroadActivity openLiveFromHost(String deviceId, String channelId, String productId, String status) throws Exception {
        hostAsksDeviceStatus(deviceId, channelId);
        Intent intent = hostIntent(deviceId, channelId, productId, status, "owner");
        PluginMainActivity launcher = open(PluginMainActivity.class, intent);
        await("the agreement gate", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        Activity gate = follow(launcher);
        await("the agreement dialog", () -> latestDialog() != null && latestDialog().isShowing());
        latestDialog().findViewById(R.id.tv_confirm_btn).performClick();
        await("live view", () -> shadowOf(gate).peekNextStartedActivity() != null
                || shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(gate).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(LiveBroadActivity.class.getName(), next.getComponent().getClassName());
        return opened(open(LiveBroadActivity.class, next));
    }

    private final List<Activity> mOpened = new ArrayList<>();

    /**
     * Robolectric's SurfaceView never creates its surface, so the players' views keep polling for
     * it until their screen finishes: finish the screens a test opened.
     */
    protected <T extends Activity> T opened(T activity) {
        mOpened.add(activity);
        return activity;
    }

    @After
    public void finishScreens() {
        for (Activity activity : mOpened) {
            activity.finish();
        }
        idle();
    }

    protected static PlayViewModel playViewModel(LiveBroadActivity live) {
        return new ViewModelProvider(live, new PlayViewModelFactory()).get(PlayViewModel.class);
    }

    /** Live view of the host's camera, played until its first frame. */
    protected LiveBroadActivity openIpcLivePlaying() throws Exception {
        LiveBroadActivity live = openIpcLive();
        PlayViewModel vm = playViewModel(live);
        await("the first frame", () -> vm.getCurrentPlayItem() != null && vm.getCurrentPlayItem().isIFrameReceive());
        return live;
    }

    /** A channel as the server stand-in keeps it. */
    protected JsonObject serverChannel(String deviceId, String channelId) {
        for (JsonElement c : serverDevice(deviceId).getAsJsonArray("channels")) {
            if (c.getAsJsonObject().get("channel_id").getAsString().equals(channelId)) {
                return c.getAsJsonObject();
            }
        }
        throw new AssertionError("no channel " + deviceId + "/" + channelId);
    }

    /** The files under a folder, at any depth. */
    protected static List<File> files(String dir, String suffix) {
        List<File> out = new ArrayList<>();
        collectFiles(new File(dir), suffix, out);
        return out;
    }

    private static void collectFiles(File f, String suffix, List<File> out) {
        File[] children = f.listFiles();
        if (children == null) {
            if (f.getName().endsWith(suffix)) {
                out.add(f);
            }
            return;
        }
        for (File c : children) {
            collectFiles(c, suffix, out);
        }
    }

    protected LiveBroadActivity openIpcLive() throws Exception {
        return openLiveFromHost(StandIn.IPC_DEVICE, StandIn.IPC_CHANNEL, StandIn.IPC_PRODUCT);
    }
}
