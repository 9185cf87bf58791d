/*
 * Covers creating and renaming groups. One test goes from the group list through spot selection to
 * the name screen, checking the server's groups array at each step. Another renames a group after
 * its token has been removed. A third checks that a group query with a dropped token does not end
 * in SUCCESS. clickRow finds a row by its text and climbs to the first ancestor with a click
 * listener.
 */
package com.huawei.hilink.holosens.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.api.ResponseCode;
import com.huawei.hilink.holosens.ui.devices.list.GroupListActivity;
import com.huawei.hilink.holosens.ui.group.ModifyGroupNameActivity;
import com.huawei.hilink.holosens.ui.home.add.group.SelectVideoSpotActivity;
import com.huawei.hilink.holosens.ui.home.add.group.SelectVideoSpotViewModel;
import com.huawei.hilink.holosens.ui.home.add.group.SelectVideoSpotViewModelFactory;
import com.huawei.hilink.holosens.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** J21: from a conversation's settings, adding video spots creates a group of them. */
@Config(qualifiers = "w400dp-h1600dp")
public class J21VideoSpotGroupTest extends ShellTestBase {
    /** Clicks the list row that shows the text. */
    private static void clickRow(Activity activity, String text) {
        // find returns only a visible TextView whose text equals the given string; the climb
        // starts from that view.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void groupIsCreatedFromSelectedSpots() {
        MainActivity main = openShell();
        // Selects the second tab before the group list is opened directly.
        main.getTabLayout().getTabAt(1).select();
        pause();
        // The device tab's group header opens the group list (DeviceListFragment, no extras).
        Activity groups = open(GroupListActivity.class);
        pause();
        assertTrue(screenTexts(groups).contains("家里"));
        groups.findViewById(R.id.iv_add_group).performClick();
        // The add button's intent is taken from the shadow and launched by hand with open, so its
        // extras reach SelectVideoSpotActivity.
        Intent next = shadowOf(groups).getNextStartedActivity();
        assertEquals(SelectVideoSpotActivity.class.getName(), next.getComponent().getClassName());
        Activity select = open(SelectVideoSpotActivity.class, next);
        pause();
        // This is the group count before saving, so the new group is expected at index before, the
        // end of the array.
        int before = server.state().getAsJsonArray("groups").size();
        clickRow(select, "车库");
        clickRow(select, "前门摄像机");
        pause();
        // With two rows ticked, the confirm button reads "Confirm (2)".
        assertTrue(screenTexts(select).contains("Confirm (2)"));
        select.findViewById(R.id.event_track_tv_finish).performClick();
        settle("the group kept", () -> server.state().getAsJsonArray("groups").size() == before + 1);
        JsonObject group = server.state().getAsJsonArray("groups").get(before).getAsJsonObject();
        // The default name joins the two spots' names, "车库" and "前门", with "、".
        assertEquals("车库、前门", group.get("group_name").getAsString());
        assertEquals(2, group.getAsJsonArray("channels").size());
        // Then the new group is offered a name.
        settle("the name screen", () -> shadowOf(select).peekNextStartedActivity() != null);
        Activity name = follow(select);
        assertEquals(ModifyGroupNameActivity.class, name.getClass());
        ((EditText) name.findViewById(R.id.et_content)).setText("车库和前门");
        name.findViewById(R.id.event_track_fl_right).performClick();
        settle("the name kept", () -> "车库和前门".equals(server.state().getAsJsonArray("groups").get(before)
                .getAsJsonObject().get("group_name").getAsString()));
    }

    @Test
    public void groupIsRenamedAfterTheTokenExpired() {
        // The logged-in token is removed from the server's tokens, so requests made with it are no
        // longer matched there. The rename must still reach the first group.
        server.state().getAsJsonObject("tokens").remove(logIn().getToken());
        // The id extra names the group to rename.
        Activity name = open(ModifyGroupNameActivity.class,
                new Intent(app, ModifyGroupNameActivity.class).putExtra("id", "grp-0001"));
        ((EditText) name.findViewById(R.id.et_content)).setText("新家");
        name.findViewById(R.id.event_track_fl_right).performClick();
        settle("the name kept", () -> "新家".equals(server.state().getAsJsonArray("groups").get(0)
                .getAsJsonObject().get("group_name").getAsString()));
    }

    @Test
    public void groupQueryRefusedIsNotReportedAsDone() {
        // The account logged out on another phone: the server refuses its token.
        String token = logIn().getToken();
        JsonObject state = server.state();
        // Moves the token from tokens into dropped_tokens, the case of the account logged out
        // elsewhere.
        state.getAsJsonObject("dropped_tokens").add(token, state.getAsJsonObject("tokens").remove(token));
        // The view model is built straight from its factory, with no activity.
        SelectVideoSpotViewModel model = new SelectVideoSpotViewModelFactory().create(SelectVideoSpotViewModel.class);
        model.requestGroupAndSyncChannelList2LocalDb("grp-0001");
        // answer waits for the first value, and any code other than ResponseCode.SUCCESS passes.
        assertNotEquals(ResponseCode.SUCCESS, answer(model.getQueryGroupAndSync2LocalDbResp()).getCode());
    }

}
