package com.huawei.hilink.holosens.jobs.j13;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.AlarmTypeSource;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** J19: a conversation's settings: pin, mute, clear its history. */
@Config(qualifiers = "w400dp-h1600dp")
public class J19ConversationSettingsTest extends J13Support {
    @Test
    public void pinMuteAndClear() {
        Activity settings = openSettings();
        assertTrue(screenTexts(settings).contains("前门摄像机"));
        settings.findViewById(R.id.iv_message_top).performClick();
        settle("the pin kept", () -> server.state().getAsJsonArray("tops").toString().contains("21023599IPC0001"));
        settings.findViewById(R.id.iv_not_disturb).performClick();
        settle("the mute kept", () -> "close".equals(notice().get("switch").getAsString()));

        settings.findViewById(R.id.rl_clear_record).performClick();
        assertTrue(screenTexts(settings).contains("Clear all messages of 前门摄像机?"));
        click(latestDialog().getWindow().getDecorView(), settings.getString(R.string.clear));
        settle("the history cleared", () -> AppDatabase.getInstance().getMessageDao()
                .getChannelFirstMsgTime("21023599IPC0001/0", AlarmTypeSource.INSTANCE.getSystemAlarmTypes()) == null);
    }

    private JsonObject notice() {
        return server.state().getAsJsonObject("docs").getAsJsonObject("notice/21023599IPC0001/0");
    }
}
