/*
 * Tests the share manager opened from Mine's sharing entry. In order, the tests list a received
 * share and a sent share on their tabs, open a sent channel's detail to see its receiver and
 * revoke it, and check that the manager and the detail rebuild correctly from saved state. The
 * first and third tests use openManager to reach the screen. The rebuild test instead drives an
 * ActivityController built from the started intent, so it can save the state and restore it.
 * Server state is read directly to confirm the revoke.
 */
package com.huawei.hilink.holosens.jobs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.mine.share.ShareManagerActivity;
import com.huawei.hilink.holosens.ui.mine.share.ShareManagerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import androidx.recyclerview.widget.RecyclerView;
import com.huawei.hilink.holosens.ui.mine.share.ShareDetailActivity;
import com.huawei.hilink.holosens.ui.mine.share.ShareDetailFragment;

/** J57 manage shares. */
public class J57ShareManagerTest extends MineTestBase {
    private Activity openManager() {
        MainActivity main = openMine();
        mine(main).getView().findViewById(R.id.oiv_sharing).performClick();
        // follow starts whatever Mine launched, so the class check guards against a different
        // screen having opened.
        Activity manager = follow(main);
        assertEquals(ShareManagerActivity.class, manager.getClass());
        return manager;
    }

    /** J57: the received tab lists the sender, the sent tab the channel; its detail lists the receiver; select all → cancel share → confirm revokes it on the server. */
    @Test
    public void managerListsSharesAndRevokesOne() {
        Activity manager = openManager();
        manager.findViewById(R.id.tv_share_receive).performClick();
        // idle runs the main looper's queued work from the tab switch before the list text is
        // polled.
        idle();
        await("the received share", () -> screenTexts(manager).toString().contains("韩梅梅"));
        manager.findViewById(R.id.tv_share_send).performClick();
        idle();
        await("the sent share", () -> screenTexts(manager).toString().contains("前门"));
        // findViewById returns the first channel row in the hierarchy, which is the single sent
        // share the test expects.
        manager.findViewById(R.id.rl_channel_share_item).performClick();
        Activity detail = follow(manager);
        assertEquals(ShareDetailActivity.class, detail.getClass());
        RecyclerView receivers = detail.findViewById(R.id.recyclerview);
        // Exactly one receiver is expected. A second entry would mean the detail listed more than
        // the server holds.
        await("the receiver", () -> receivers.getAdapter() != null && receivers.getAdapter().getItemCount() == 1);
        receivers.measure(0, 0);
        receivers.layout(0, 0, 1080, 1920);
        assertTrue(texts(receivers).toString().contains("李雷"));
        detail.findViewById(R.id.event_track_fl_right).performClick();
        // The tap on the title bar's right button queues UI work, and idle lets it run before the
        // select-all box is clicked.
        idle();
        detail.findViewById(R.id.cb_select_all).performClick();
        detail.findViewById(R.id.btn_cancel_share).performClick();
        latestDialog().findViewById(R.id.event_track_positive).performClick();
        // The revoke only counts once the server no longer holds the share detail record with this
        // id.
        await("the revoke", () -> find(server.state().getAsJsonArray("shares"), "share_detail_id", "sd-0001") == null);
    }

    /** J57: the manager rebuilt from its saved state (as after a process restore) keeps one page per tab, the sent one still listing the channel. */
    @Test
    public void managerKeepsItsTabsWhenRebuilt() {
        MainActivity main = openMine();
        mine(main).getView().findViewById(R.id.oiv_sharing).performClick();
        // The intent is taken from the shadow instead of calling follow, so the test owns the
        // controller and can step the lifecycle itself.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<ShareManagerActivity> screen = Robolectric.buildActivity(ShareManagerActivity.class, intent).setup();
        await("the sent share", () -> screenTexts(screen.get()).toString().contains("前门"));
        Bundle saved = new Bundle();
        // The teardown follows the system's order: pause, then save, then stop, then destroy. The
        // saved Bundle carries the fragment state that setup(saved) restores.
        screen.pause().saveInstanceState(saved).stop().destroy();
        ShareManagerActivity manager = Robolectric.buildActivity(ShareManagerActivity.class, intent).setup(saved).get();
        await("the sent share again", () -> screenTexts(manager).toString().contains("前门"));
        // Exactly two manager fragments, one per tab, are expected. If the restored fragments were
        // kept and new ones were also added, the count would be higher.
        assertEquals(2, manager.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShareManagerFragment).count());
        // Only the sent tab is showing after the restore, so the received share's sender name must
        // not appear.
        assertFalse(screenTexts(manager).toString().contains("韩梅梅"));
    }

    /** J57: turning the phone on a sent channel's detail rebuilds it from its saved state; it shows the channel and its receiver again, once. */
    @Test
    public void turnedDetailShowsTheChannelAgain() {
        Activity manager = openManager();
        await("the sent share", () -> screenTexts(manager).toString().contains("前门"));
        manager.findViewById(R.id.rl_channel_share_item).performClick();
        Activity detail = follow(manager);
        await("the receiver", () -> screenTexts(detail).toString().contains("李雷"));
        // turned rebuilds the detail from its saved state. The fragment count of one shows that
        // the restored fragment was not joined by a second copy.
        ShareDetailActivity turned = turned(detail, ShareDetailActivity.class);
        await("the receiver again", () -> screenTexts(turned).toString().contains("李雷"));
        assertTrue(screenTexts(turned).toString().contains("前门"));
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShareDetailFragment).count());
    }
}
