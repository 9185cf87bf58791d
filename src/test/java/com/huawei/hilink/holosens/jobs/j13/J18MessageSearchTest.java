package com.huawei.hilink.holosens.jobs.j13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Message;
import com.huawei.hilink.holosens.ui.home.MsgSearchActivity;
import com.huawei.hilink.holosens.ui.home.MsgSearchViewModel;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** J18: search a conversation's messages from its settings. */
@Config(qualifiers = "w400dp-h1600dp")
public class J18MessageSearchTest extends J19ConversationSettingsTest {
    @Test
    public void searchByText() {
        Activity settings = openSettings();
        settings.findViewById(R.id.event_track_rl_search_content).performClick();
        Activity search = follow(settings);
        assertEquals(MsgSearchActivity.class, search.getClass());
        pause();
        ((android.widget.EditText) search.findViewById(R.id.msg_search_words)).setText("入侵");
        pause();
        assertTrue(screenTexts(search).contains("告警事件"));
        MsgSearchViewModel model = org.robolectric.util.ReflectionHelpers.getField(search, "mViewModel");
        List<Object> found = model.getResultMap().getValue().get("告警事件");
        assertEquals(1, found.size());
        assertEquals("有人入侵", ((Message) found.get(0)).getTitle());
        assertEquals("21023599IPC0001/0", ((Message) found.get(0)).getDeviceChannelId());
    }

    @Override
    public void pinMuteAndClear() {
    }
}
