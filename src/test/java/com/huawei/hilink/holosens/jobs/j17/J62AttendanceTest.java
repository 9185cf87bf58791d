package com.huawei.hilink.holosens.jobs.j17;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.Gson;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.model.peoplemg.AttendanceOptionBean;
import com.huawei.hilink.holosens.data.model.peoplemg.FaceGroup;
import com.huawei.hilink.holosens.ui.devices.attendance.AttendanceRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

/** J62 face attendance. */
public class J62AttendanceTest extends J17Support {
    /**
     * The choice a user made on an earlier visit (front camera, group 家人, 08:30–17:30; kept by the
     * screen's saveSelection in this form) is restored, the attendance is asked of the camera and the
     * sign-in records it answers are listed.
     */
    @Test
    public void savedChoiceShowsTheCamerasRecords() throws InterruptedException {
        Activity first = openApplication(R.id.tv_face_check_in);
        assertEquals(AttendanceRecordActivity.class, first.getClass());
        AttendanceOptionBean choice = new AttendanceOptionBean();
        choice.setSelectedDevice(new Channel(StandIn.IPC_DEVICE + "/0", "前门", StandIn.IPC_DEVICE, "0"));
        choice.setGroups(Collections.singletonList(
                new Gson().fromJson("{\"id\":1,\"group_id\":1,\"name\":\"家人\"}", FaceGroup.class)));
        choice.setAttendanceGroupStr("家人");
        choice.setSignTime("08:30");
        choice.setSignBackTime("17:30");
        LocalStore.INSTANCE.putString("smart_cache_face_attendance", new Gson().toJson(choice));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Thread.sleep(1100);
        hub().findViewById(R.id.tv_face_check_in).performClick();
        Activity attendance = follow(hub());
        try {
            android.view.View list = attendance.findViewById(R.id.rl_root);
            await("the records", () -> {
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                return screenTexts(attendance).contains("张三");
            });
        } finally {
            System.out.println("ATTENDANCE " + screenTexts(attendance));
        }
    }
}
