package com.huawei.hilink.holosens.jobs.j17;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.mine.peoplemg.group.PeopleGroupActivity;

import org.junit.Test;

import java.util.Arrays;

/** J63 face library. */
public class J63FaceLibraryTest extends J17Support {
    /**
     * The people groups of a camera, opened with the extras the device picker
     * (PersonalSelectDeviceActivity) passes; the picker itself lists no camera yet (see report).
     */
    @Test
    public void peopleGroupsOfCamera() {
        MainActivity main = openMine();
        PeopleGroupActivity.startAction(main, "前门摄像机", StandIn.IPC_DEVICE, "IPC");
        Activity groups = follow(main);
        // The camera's groups kept on the server are listed.
        await("the groups", () -> screenTexts(groups).containsAll(Arrays.asList("家人", "访客")));
        assertTrue(screenTexts(groups).contains("前门摄像机"));
    }
}
