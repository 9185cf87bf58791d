package com.huawei.hilink.holosens.jobs.j13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.home.AlarmDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** J17: tapping an alarm in a conversation opens its detail. */
@Config(qualifiers = "w400dp-h1600dp")
public class J17AlarmDetailTest extends J13Support {
    @Test
    public void alarmDetailShowsTheAlarm() {
        Activity chat = openFrontDoorChat();
        RecyclerView list = chat.findViewById(R.id.chat_rv);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("有人入侵")) {
                row = list.getChildAt(i);
            }
        }
        assertTrue(row != null);
        row.performClick();
        Activity detail = follow(chat);
        assertEquals(AlarmDetailActivity.class, detail.getClass());
        pause();
        assertTrue(screenTexts(detail).toString(), screenTexts(detail).contains("有人入侵" + detail.getString(R.string.alarm_detail)));
    }

}
