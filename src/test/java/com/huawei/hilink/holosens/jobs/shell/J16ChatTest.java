package com.huawei.hilink.holosens.jobs.shell;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** J16: tapping a conversation opens its alarm messages. */
@Config(qualifiers = "w400dp-h1600dp")
public class J16ChatTest extends ShellTestBase {
    @Test
    public void frontDoorAlarmsAreShown() {
        Activity chat = openFrontDoorChat();
        List<String> shown = new ArrayList<>();
        screenTexts(chat).forEach(text -> shown.add(text.trim()));
        // The front door's alarms, oldest at the top, scrolled to the newest (motion detection) at
        // the bottom; none of another channel's.
        assertTrue(shown.toString(), shown.containsAll(List.of("前门摄像机", "陌生人", "人形移动侦测", "有人入侵", "移动侦测")));
        assertTrue(shown.indexOf("陌生人") < shown.indexOf("有人入侵"));
        assertTrue(shown.indexOf("有人入侵") < shown.indexOf("移动侦测"));
        assertFalse(shown.contains("车库"));
    }
}
