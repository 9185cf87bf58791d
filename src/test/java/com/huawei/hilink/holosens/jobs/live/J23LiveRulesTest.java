/*
 * Tests how live view handles an offline camera, a camera that drops off while paused, and a
 * privacy mask that is on when the page opens. Each test sets the fake server's device or channel
 * state, opens live view, waits with await for a screen text, and checks the play item and the
 * latest toast. A player id of 0 or less is treated as nothing being played.
 */
package com.huawei.hilink.holosens.jobs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity;
import com.huawei.hilink.holosens.ui.home.live.PlayViewModel;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules live view rests on: offline devices, a device going offline, a privacy mask already on. */
public class J23LiveRulesTest extends LiveTestBase {
    /**
     * True when any screen text equals the given string resource's text exactly, not as a
     * substring.
     */
    private static boolean shows(LiveBroadActivity live, int text) {
        return screenTexts(live).contains(live.getString(text));
    }

    @Test
    public void offlineDevicesShowOfflineAndAreNotPlayed() throws Exception {
        // The host reports the garden camera offline: live view shows it so and plays nothing.
        LiveBroadActivity live = openLiveFromHost(StandIn.OFFLINE_IPC_DEVICE, "0", "ZGE2", "offline");
        PlayViewModel vm = playViewModel(live);
        await("the offline state", () -> shows(live, R.string.device_offline));
        // Nothing was played for the offline camera, so the play item holds no positive player id.
        assertTrue(vm.getCurrentPlayItem().getPlayerId() <= 0);
        live.findViewById(R.id.rl_portrait_shot).performClick();
        idle();
        // A snapshot on the offline camera gives only the please-connect-first toast.
        assertEquals(live.getString(R.string.please_op_after_connected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraGoingOfflineIsShownWhenPlayResumes() throws Exception {
        LiveBroadActivity live = openIpcLivePlaying();
        PlayItem item = playViewModel(live).getCurrentPlayItem();
        live.findViewById(R.id.iv_portrait_pause).performClick();
        // The pause has to be in effect before the server marks the camera offline. Otherwise the
        // drop would come during play instead of on resume.
        await("paused", item::isPause);
        // The camera drops off while paused; the live connection answers IVM.20000037.
        serverDevice(StandIn.IPC_DEVICE).addProperty("device_state", "OFFLINE");
        live.findViewById(R.id.iv_portrait_pause).performClick();
        await("the offline state", () -> shows(live, R.string.device_offline));
        // After resuming against the offline camera, no I-frame has been received.
        assertFalse(item.isIFrameReceive());
    }

    @Test
    public void maskOnAtTheStartCoversTheVideoUntilTurnedOff() throws Exception {
        // The mask is turned on at the server before live view opens, so the page sees it from the
        // start.
        serverChannel(StandIn.IPC_DEVICE, StandIn.IPC_CHANNEL).addProperty("mask_mode", "OPEN");
        LiveBroadActivity live = openIpcLive();
        PlayViewModel vm = playViewModel(live);
        await("the mask state", () -> shows(live, R.string.privacy_mask_covering));
        PlayItem item = vm.getCurrentPlayItem();
        assertTrue(item.getPlayerId() <= 0);
        live.findViewById(R.id.iv_portrait_audio).performClick();
        idle();
        // Audio is refused with the mask-covering toast while the mask is on.
        assertEquals(live.getString(R.string.mask_covering_unable), ShadowToast.getTextOfLatestToast());

        live.findViewById(R.id.rl_portrait_privacy_masking).performClick();
        // The privacy-mask button turns the mask off. The play item's channel must then read
        // "CLOSE", the server must hold the same value, and the close-success toast must show.
        await("the mask turned off", () -> "CLOSE".equals(vm.getCurrentPlayItem().getChannel().getMaskMode()));
        assertEquals("CLOSE", serverChannel(StandIn.IPC_DEVICE, StandIn.IPC_CHANNEL).get("mask_mode").getAsString());
        assertEquals(live.getString(R.string.close_success), ShadowToast.getTextOfLatestToast());
        // With the mask off, the video plays until its first I-frame arrives.
        await("the video playing", () -> vm.getCurrentPlayItem().isIFrameReceive());
    }
}
