package com.huawei.hilink.holosens.jobs.j13;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** J16: tapping a conversation opens its alarm messages. */
@Config(qualifiers = "w400dp-h1600dp")
public class J16ChatTest extends J13Support {
    @Test
    public void frontDoorAlarmsAreShown() {
        Activity chat = openFrontDoorChat();
        List<String> shown = new ArrayList<>();
        screenTexts(chat).forEach(text -> shown.add(text.trim()));
        // The front door's alarms, oldest at the top; none of another channel's.
        assertTrue(shown.toString(), shown.containsAll(List.of("前门摄像机", "有人入侵", "人形移动侦测", "陌生人", "口罩告警")));
        assertTrue(shown.indexOf("口罩告警") < shown.indexOf("有人入侵"));
        assertFalse(shown.contains("车库"));
    }
}
