/*
 * Drives the home tab's conversation list and device view against the seeded server and the local
 * database. conversationList switches the first page to conversations through the quick menu, and
 * ids and unread read the HomeAdapter's data. toggleRead and row press rows found on screen.
 * Private popup and bubble views are reached with ReflectionHelpers, and most steps wait with
 * settle because their results arrive only after the click. The tall screen qualifier keeps more
 * rows laid out, which row and the position lookups depend on.
 */
package com.huawei.hilink.holosens.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.huawei.hilink.holosens.data.local.db.dao.Chat;
import com.huawei.hilink.holosens.data.local.db.dao.Preference;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.ui.devices.list.DeviceDetailActivity;
import com.huawei.hilink.holosens.ui.devices.organization.data.model.DevBean;
import com.huawei.hilink.holosens.ui.home.HomePopupWindow;
import com.huawei.hilink.holosens.ui.home.adapter.HomeAdapter;
import com.huawei.hilink.holosens.ui.home.data.HomeRepository;
import com.huawei.hilink.holosens.ui.home.live.LiveBroadActivity;
import com.huawei.hilink.holosens.ui.home.live.PlayViewModel;
import com.huawei.hilink.holosens.ui.home.live.PlayViewModelFactory;
import com.huawei.hilink.holosens.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** J15: the message tab lists the conversations; the quick menu switches the view; a row can be pinned and marked unread; the device view opens live view and details. */
@Config(qualifiers = "w400dp-h1600dp")
public class J15ConversationListTest extends ShellTestBase {
    /** The message tab switched to its conversation list through the quick menu. */
    public static RecyclerView conversationList(MainActivity main) {
        // f0 is the tag of the first pager page, the home fragment holding the message list.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("f0");
        home.getView().findViewById(R.id.add_button).performClick();
        // The popup that add_button shows is read from the fragment's private popWindow field.
        HomePopupWindow popup = ReflectionHelpers.getField(home, "popWindow");
        popup.getContentView().findViewById(R.id.home_to_switch_view).performClick();
        RecyclerView list = home.getView().findViewById(R.id.message_rv);
        // Five is the seeded number of conversations, so the wait ends once all of them are
        // loaded.
        settle("the conversations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 5);
        return list;
    }

    static List<String> ids(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Returns each conversation's item id in adapter order, so order assertions read the list
        // as it is displayed.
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
        // The long-press shows the adapter's private bubble menu, which is read by reflection.
        View bubble = ReflectionHelpers.getField(list.getAdapter(), "mLayoutBubble");
        bubble.findViewById(R.id.bubble_msg_top).performClick();
        settle("the pin kept", () -> server.state().getAsJsonArray("tops").toString().contains("21023599NVR0001"));
        // After the pin, the list reloads with the pinned channel at position 0.
        settle("the pinned row first", () -> ids(list).get(0).equals("21023599NVR0001/1"));
        assertTrue(((HomeAdapter) list.getAdapter()).getData().get(0).isTop());
    }

    /** A channel with more alarms than the first page holds: the history brings all the rest. */
    @Test
    public void historyAfterTheFirstPageMissesNoAlarm() {
        JsonArray alarms = server.state().getAsJsonArray("alarms");
        // Each copy of the first seeded alarm keeps its channel and time but gets a new id and
        // uuid, so that channel holds at least 211 alarms.
        JsonObject seeded = alarms.get(0).getAsJsonObject();
        for (int i = 0; i < 210; i++) {
            JsonObject alarm = seeded.deepCopy();
            alarm.addProperty("id", 1000 + i);
            alarm.addProperty("alarm_uuid", "extra-" + i);
            alarms.add(alarm);
        }
        openShell();
        settle("the history kept", () -> Preference.getBooleanValue("msg_init_complete", false));
        // The extra- uuid prefix picks out exactly the copies among the stored messages.
        long kept = AppDatabase.getInstance().getMessageDao().loadAll().stream()
                .filter(m -> m.getMessageId().startsWith("extra-")).count();
        assertEquals(210, kept);
    }

    /** A group conversation's channels, asked once the groups are kept, are answered. */
    @Test
    public void groupChannelsAreAnswered() {
        openShell();
        List<ResponseData<?>> answers = new ArrayList<>();
        // Both calls add their answers to one list, so its size shows which of them has answered;
        // the groups must be in before the channels are asked for.
        HomeRepository.INSTANCE.requestAllGroups().subscribe(answers::add);
        settle("the groups", () -> answers.size() == 1);
        HomeRepository.INSTANCE.requestGroupChannels("grp-0001").subscribe(answers::add);
        settle("the group's channels", () -> answers.size() == 2);
        // The second answer's data is the group's list of channel ids.
        assertEquals(List.of("21023599IPC0001/0", "21023599NVR0001/1"), answers.get(1).getData());
    }

    /** The device view: a camera's thumbnail opens its live view, which plays; its menu opens its details. */
    @Test
    public void deviceViewOpensLiveViewAndDeviceDetails() {
        // On Wi-Fi (on mobile data live view first asks to use it).
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        MainActivity main = openShell();
        RecyclerView devices = main.getSupportFragmentManager().findFragmentByTag("f0").getView()
                .findViewById(R.id.channel_rv);
        // row waits for the camera's row to appear before its thumbnail is tapped.
        row(devices, "前门摄像机").findViewById(R.id.iv_large_view_thumbnail).performClick();
        settle("live view", () -> shadowOf(main).peekNextStartedActivity() != null);
        LiveBroadActivity live = (LiveBroadActivity) follow(main);
        // ViewModelProvider returns the model the live activity already holds, so this watches its
        // real player.
        PlayViewModel player = new ViewModelProvider(live, new PlayViewModelFactory()).get(PlayViewModel.class);
        settle("the first frame", () -> player.getCurrentPlayItem() != null && player.getCurrentPlayItem().isIFrameReceive());
        // The channel played is the front door camera's first channel.
        assertEquals("21023599IPC0001/0", player.getCurrentPlayItem().getChannel().getDeviceChannelId());
        live.finish();

        // The more button opens a menu dialog, and its list rows are matched by the details title.
        row(devices, "前门摄像机").findViewById(R.id.iv_large_view_more).performClick();
        RecyclerView menu = latestDialog().findViewById(R.id.rv_list);
        settle("the menu laid out", () -> menu.getChildCount() > 0);
        row(menu, main.getString(R.string.device_detail_title)).performClick();
        settle("the device's details", () -> shadowOf(main).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent that peek only looked at.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The device id is the channel id without its /0 suffix.
        assertEquals("21023599IPC0001", ((DevBean) detail.getSerializableExtra("dev_bean")).getDeviceId());
    }

    /** The list's row that shows the text, once the list shows it. */
    private static View row(RecyclerView list, String text) {
        // Only children currently attached are searched, so the row has to be laid out on screen;
        // if none matches, the error lists the texts seen.
        settle("a row showing " + text, () -> texts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    @Test
    public void markAllReadClearsTheUnreadCounts() {
        MainActivity main = openShell();
        RecyclerView list = conversationList(main);
        // The first sync keeps the alarms as read; the row's bubble marks the front door unread,
        // then read again, then unread.
        assertEquals(0, unread(list));
        // Each toggle is followed by a wait for the count to change, because the bubble's action
        // depends on the row's current state.
        toggleRead(list);
        settle("the row unread", () -> unread(list) > 0);
        toggleRead(list);
        settle("the row read", () -> unread(list) == 0);
        toggleRead(list);
        settle("the row unread", () -> unread(list) > 0);
        // The unread state has to reach the local chat table as well as the adapter.
        assertTrue(AppDatabase.getInstance().getChatDao().getAllUnreadCount() > 0);

        Fragment home = main.getSupportFragmentManager().findFragmentByTag("f0");
        home.getView().findViewById(R.id.add_button).performClick();
        HomePopupWindow popup = ReflectionHelpers.getField(home, "popWindow");
        // The all-read item of the same quick menu clears every conversation; the wait also needs
        // the list reloaded with its five rows.
        popup.getContentView().findViewById(R.id.home_to_all_read).performClick();
        settle("the list read", () -> unread(list) == 0 && list.getAdapter().getItemCount() >= 5);
        assertEquals(0, AppDatabase.getInstance().getChatDao().getAllUnreadCount());
    }

    /** The first row's bubble: mark unread, or read when it has unread alarms. */
    private static void toggleRead(RecyclerView list) {
        pause();
        // A view holder exists at position 0 only once that row is laid out.
        settle("the rows laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        View bubble = ReflectionHelpers.getField(list.getAdapter(), "mLayoutBubble");
        bubble.findViewById(R.id.bubble_msg_read).performClick();
    }

    private static int unread(RecyclerView list) {
        int sum = 0;
        for (Chat chat : ((HomeAdapter) list.getAdapter()).getData()) {
            // Negative counts are taken as 0, so counts of 2 and -1 sum to 2.
            sum += Math.max(chat.getUnreadAmount(), 0);
        }
        return sum;
    }
}
