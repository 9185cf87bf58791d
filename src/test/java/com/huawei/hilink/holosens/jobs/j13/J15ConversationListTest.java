package com.huawei.hilink.holosens.jobs.j13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Chat;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.ui.home.HomePopupWindow;
import com.huawei.hilink.holosens.ui.home.adapter.HomeAdapter;
import com.huawei.hilink.holosens.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** J15: the message tab lists the conversations; the quick menu switches the view; a row can be pinned. */
@Config(qualifiers = "w400dp-h1600dp")
public class J15ConversationListTest extends J13Support {
    /** The message tab switched to its conversation list through the quick menu. */
    static RecyclerView conversationList(MainActivity main) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("f0");
        home.getView().findViewById(R.id.add_button).performClick();
        HomePopupWindow popup = ReflectionHelpers.getField(home, "popWindow");
        popup.getContentView().findViewById(R.id.home_to_switch_view).performClick();
        RecyclerView list = home.getView().findViewById(R.id.message_rv);
        settle("the conversations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 5);
        return list;
    }

    static List<String> ids(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Chat chat : ((HomeAdapter) list.getAdapter()).getData()) {
            out.add(chat.getItemId());
        }
        return out;
    }

    @Test
    public void conversationsAreListedNewestFirstAndOneIsPinned() {
        MainActivity main = openShell();
        RecyclerView list = conversationList(main);
        // One conversation per channel that has alarms, the newest alarm first (first page: 400 from 0).
        assertEquals(List.of("21023599IPC0001/0", "21023599NVR0001/1", "21023599IPC0002/0",
                "21023599NVR0001/2", "21023599NVR0001/3"), ids(list));
        assertTrue(texts(list).contains("前门摄像机"));

        // Long-press the garage channel and pin it: the server keeps it and it moves to the top.
        settle("the rows laid out", () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        View bubble = ReflectionHelpers.getField(list.getAdapter(), "mLayoutBubble");
        bubble.findViewById(R.id.bubble_msg_top).performClick();
        settle("the pin kept", () -> server.state().getAsJsonArray("tops").toString().contains("21023599NVR0001"));
        settle("the pinned row first", () -> ids(list).get(0).equals("21023599NVR0001/1"));
        assertTrue(((HomeAdapter) list.getAdapter()).getData().get(0).isTop());
    }

    @Test
    public void markAllReadClearsTheUnreadCounts() {
        MainActivity main = openShell();
        RecyclerView list = conversationList(main);
        // The first sync keeps the alarms as read; the row's bubble marks the front door unread.
        assertEquals(0, unread(list));
        settle("the rows laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        View bubble = ReflectionHelpers.getField(list.getAdapter(), "mLayoutBubble");
        bubble.findViewById(R.id.bubble_msg_read).performClick();
        settle("the row unread", () -> unread(list) > 0);
        assertTrue(AppDatabase.getInstance().getChatDao().getAllUnreadCount() > 0);

        Fragment home = main.getSupportFragmentManager().findFragmentByTag("f0");
        home.getView().findViewById(R.id.add_button).performClick();
        HomePopupWindow popup = ReflectionHelpers.getField(home, "popWindow");
        popup.getContentView().findViewById(R.id.home_to_all_read).performClick();
        settle("the list read", () -> unread(list) == 0 && list.getAdapter().getItemCount() >= 5);
        assertEquals(0, AppDatabase.getInstance().getChatDao().getAllUnreadCount());
    }

    private static int unread(RecyclerView list) {
        int sum = 0;
        for (Chat chat : ((HomeAdapter) list.getAdapter()).getData()) {
            sum += Math.max(chat.getUnreadAmount(), 0);
        }
        return sum;
    }
}
