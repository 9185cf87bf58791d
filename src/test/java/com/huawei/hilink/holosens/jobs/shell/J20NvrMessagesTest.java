/*
 * Checks the device view of the message tab. In the fragment tagged "f0", the NVR row "客厅录像机"
 * opens NvrMsgActivity, which lists channels with their latest alarms. The test checks the order
 * of the rows and their alarm texts, and that "前门" is not listed. It then opens the "车库" row's
 * conversation and looks for its alarm.
 */
package com.huawei.hilink.holosens.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.home.ChatActivity;
import com.huawei.hilink.holosens.ui.home.NvrMsgActivity;
import com.huawei.hilink.holosens.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** J20: in the device view of the message tab, an NVR's messages open per channel, each channel's conversation from there. */
@Config(qualifiers = "w400dp-h1600dp")
public class J20NvrMessagesTest extends ShellTestBase {
    @Test
    public void nvrMessagesListItsChannels() {
        MainActivity main = openShell();
        // "f0" is the message tab's fragment, and channel_rv holds its device rows. The rows are
        // matched by text rather than by position, and the last match wins.
        RecyclerView devices = main.getSupportFragmentManager().findFragmentByTag("f0").getView()
                .findViewById(R.id.channel_rv);
        View nvr = null;
        for (int i = 0; i < devices.getChildCount(); i++) {
            if (texts(devices.getChildAt(i)).contains("客厅录像机")) {
                nvr = devices.getChildAt(i);
            }
        }
        assertTrue(texts(devices).toString(), nvr != null);
        // The click goes to the row's ll_large_view_info child, not to the row view itself.
        nvr.findViewById(R.id.ll_large_view_info).performClick();
        Activity messages = follow(main);
        assertEquals(NvrMsgActivity.class, messages.getClass());
        // Lets the per-channel rows load before their texts are read.
        pause();
        List<String> shown = screenTexts(messages);
        // One row per channel with alarms, newest first, with its latest alarm.
        assertTrue(shown.toString(), shown.indexOf("客厅") < shown.indexOf("车库") && shown.indexOf("车库") < shown.indexOf("后院"));
        assertTrue(shown.containsAll(List.of("有人进入", "有人离开", "通道离线")));
        assertFalse(shown.contains("前门"));

        // The garage's conversation holds its one alarm, the newest one too.
        RecyclerView rows = messages.findViewById(R.id.message_rv);
        View garage = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("车库")) {
                garage = rows.getChildAt(i);
            }
        }
        // If no row showed "车库", garage is still null here and the test fails on this click.
        garage.performClick();
        Activity chat = follow(messages);
        assertEquals(ChatActivity.class, chat.getClass());
        // Lets the conversation load its messages before they are read.
        pause();
        assertTrue(screenTexts(chat).toString(), screenTexts(chat).contains("有人离开"));
    }
}
