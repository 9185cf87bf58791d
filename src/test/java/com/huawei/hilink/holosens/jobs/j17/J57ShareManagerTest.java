package com.huawei.hilink.holosens.jobs.j17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.mine.share.ShareManagerActivity;

import org.junit.Test;

import androidx.recyclerview.widget.RecyclerView;
import com.huawei.hilink.holosens.ui.mine.share.ShareDetailActivity;

/** J57 manage shares. */
public class J57ShareManagerTest extends J17Support {
    private Activity openManager() {
        MainActivity main = openMine();
        mine(main).getView().findViewById(R.id.oiv_sharing).performClick();
        Activity manager = follow(main);
        assertEquals(ShareManagerActivity.class, manager.getClass());
        return manager;
    }

    /** J57: the received tab lists the sender, the sent tab the channel; its detail lists the receiver; select all → cancel share → confirm revokes it on the server. */
    @Test
    public void managerListsSharesAndRevokesOne() {
        Activity manager = openManager();
        manager.findViewById(R.id.tv_share_receive).performClick();
        idle();
        await("the received share", () -> screenTexts(manager).toString().contains("韩梅梅"));
        manager.findViewById(R.id.tv_share_send).performClick();
        idle();
        await("the sent share", () -> screenTexts(manager).toString().contains("前门"));
        manager.findViewById(R.id.rl_channel_share_item).performClick();
        Activity detail = follow(manager);
        assertEquals(ShareDetailActivity.class, detail.getClass());
        RecyclerView receivers = detail.findViewById(R.id.recyclerview);
        await("the receiver", () -> receivers.getAdapter() != null && receivers.getAdapter().getItemCount() == 1);
        receivers.measure(0, 0);
        receivers.layout(0, 0, 1080, 1920);
        assertTrue(texts(receivers).toString().contains("李雷"));
        detail.findViewById(R.id.event_track_fl_right).performClick();
        idle();
        detail.findViewById(R.id.cb_select_all).performClick();
        detail.findViewById(R.id.btn_cancel_share).performClick();
        latestDialog().findViewById(R.id.event_track_positive).performClick();
        await("the revoke", () -> find(server.state().getAsJsonArray("shares"), "share_detail_id", "sd-0001") == null);
    }
}
