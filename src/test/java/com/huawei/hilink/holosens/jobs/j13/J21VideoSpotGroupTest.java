package com.huawei.hilink.holosens.jobs.j13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.list.GroupListActivity;
import com.huawei.hilink.holosens.ui.home.add.group.SelectVideoSpotActivity;
import com.huawei.hilink.holosens.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** J21: from a conversation's settings, adding video spots creates a group of them. */
@Config(qualifiers = "w400dp-h1600dp")
public class J21VideoSpotGroupTest extends J13Support {
    /** Clicks the list row that shows the text. */
    private static void clickRow(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void groupIsCreatedFromSelectedSpots() {
        MainActivity main = openShell();
        main.getTabLayout().getTabAt(1).select();
        pause();
        // The device tab's group header opens the group list (DeviceListFragment, no extras).
        Activity groups = open(GroupListActivity.class);
        pause();
        System.out.println("GROUPS " + screenTexts(groups));
        groups.findViewById(R.id.iv_add_group).performClick();
        Intent next = shadowOf(groups).getNextStartedActivity();
        assertEquals(SelectVideoSpotActivity.class.getName(), next.getComponent().getClassName());
        Activity select = open(SelectVideoSpotActivity.class, next);
        pause();
        System.out.println("SELECT " + screenTexts(select));
        int before = server.state().getAsJsonArray("groups").size();
        clickRow(select, "车库");
        clickRow(select, "前门摄像机");
        pause();
        System.out.println("SELECTED " + screenTexts(select));
        select.findViewById(R.id.event_track_tv_finish).performClick();
        settle("the group kept", () -> server.state().getAsJsonArray("groups").size() == before + 1);
        System.out.println("GROUP " + server.state().getAsJsonArray("groups"));
        assertTrue(false);
    }

}
