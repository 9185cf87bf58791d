package com.huawei.hilink.holosens.jobs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.main.MainActivity;

import org.junit.Test;

import androidx.recyclerview.widget.RecyclerView;
import com.huawei.hilink.holosens.ui.mine.share.ShareSelectChannelActivity;
import com.huawei.hilink.holosens.ui.mine.share.ShareContentActivity;
import com.huawei.hilink.holosens.ui.mine.share.ShareSelectItemActivity;
import com.huawei.hilink.holosens.ui.mine.share.ShareTargetActivity;

import java.util.Arrays;

/** J56 share channels with another account. */
public class J56ShareTest extends MineTestBase {
    private Activity openManager() {
        MainActivity main = openMine();
        mine(main).getView().findViewById(R.id.oiv_sharing).performClick();
        return follow(main);
    }

    /**
     * J56: the share button (the server allows sharing) → the channel choice lists the account's
     * own cameras → the front door → the receiver by account → the share content, with playback
     * picked among the basic permissions → finish: the server keeps the new share with both.
     */
    @Test
    public void shareChannelWithAnotherAccount() {
        Activity target = openTarget();
        ((EditText) target.findViewById(R.id.edt_share_target)).setText("13800000003");
        target.findViewById(R.id.tv_share_add).performClick();
        // The found account is added: the Next button counts one receiver.
        await("the receiver", () -> screenTexts(target).toString().contains("(1/"));
        target.findViewById(R.id.tv_share_target_finish).performClick();
        await("the share content", () -> shadowOf(target).peekNextStartedActivity() != null);
        Activity content = open(ShareContentActivity.class, shadowOf(target).getNextStartedActivityForResult().intent);
        // The basic permissions picker offers the server's basic powers; playback is added.
        content.findViewById(R.id.rl_basic_permission).performClick();
        // Robolectric also stacks plain starts (the manager's) as started for a result: wait for the picker's.
        await("the basic permissions", () -> shadowOf(content).peekNextStartedActivityForResult() != null
                && ShareSelectItemActivity.class.getName().equals(
                        shadowOf(content).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        Intent pickIntent = shadowOf(content).getNextStartedActivityForResult().intent;
        Activity pick = open(ShareSelectItemActivity.class, pickIntent);
        RecyclerView items = pick.findViewById(R.id.rv_share_select_item_list);
        items.measure(0, 0);
        items.layout(0, 0, 1080, 1920);
        // The first row is the three names the count takes as one: it opens on the one item checked.
        assertEquals(Arrays.asList("Live view、Snapshot、Record", "Playback"), texts(items));
        TextView done = pick.findViewById(R.id.event_track_tv_finish);
        assertEquals("Done (1)", done.getText().toString());
        items.getChildAt(1).findViewById(R.id.share_item_element).performClick();
        assertEquals("Done (2)", done.getText().toString());
        pick.findViewById(R.id.event_track_tv_finish).performClick();
        shadowOf(content).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        content.findViewById(R.id.tv_share_finish).performClick();
        await("the new share", () -> find(server.state().getAsJsonArray("shares"), "receiver_id",
                "63c0a1b2c3d4e5f600000003") != null);
        JsonObject share = find(server.state().getAsJsonArray("shares"), "receiver_id", "63c0a1b2c3d4e5f600000003");
        assertEquals(StandIn.IPC_DEVICE, str(share, "device_id"));
        assertEquals("[1,2]", share.get("power_ids").toString());
    }

    /** J56: an account that signs in with an email address is found by it and added as a receiver. */
    @Test
    public void receiverFoundByEmail() {
        find(server.state().getAsJsonArray("users"), "user_id", "63c0a1b2c3d4e5f600000003")
                .addProperty("account", "meimei@example.com");
        Activity target = openTarget();
        ((EditText) target.findViewById(R.id.edt_share_target)).setText("meimei@example.com");
        target.findViewById(R.id.tv_share_add).performClick();
        await("the receiver", () -> screenTexts(target).toString().contains("(1/"));
    }

    /**
     * The share button (the server allows sharing) → the channel choice lists the account's own
     * cameras → the front door → the receiver screen.
     */
    private Activity openTarget() {
        Activity manager = openManager();
        manager.findViewById(R.id.event_track_fl_right).performClick();
        await("the channel choice", () -> shadowOf(manager).peekNextStartedActivity() != null);
        Activity choose = follow(manager);
        assertEquals(ShareSelectChannelActivity.class, choose.getClass());
        RecyclerView list = choose.findViewById(R.id.rv_share_select_video_spot_list);
        await("the cameras", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(texts(list).containsAll(Arrays.asList("前门摄像机", "花园摄像机", "客厅录像机")));
        for (int i = 0; i < list.getChildCount(); i++) {
            View check = list.getChildAt(i).findViewById(R.id.share_channel_check_btn);
            if (check != null && texts(list.getChildAt(i)).contains("前门摄像机")) {
                check.performClick();
            }
        }
        choose.findViewById(R.id.event_track_tv_finish).performClick();
        Intent targetIntent = shadowOf(choose).getNextStartedActivityForResult().intent;
        return open(ShareTargetActivity.class, targetIntent);
    }
}
