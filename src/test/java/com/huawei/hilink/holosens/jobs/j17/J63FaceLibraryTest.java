package com.huawei.hilink.holosens.jobs.j17;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.devices.frequency.device.PersonalSelectDeviceActivity;
import com.huawei.hilink.holosens.ui.main.MainActivity;
import com.huawei.hilink.holosens.ui.mine.peoplemg.group.PeopleGroupActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexBarRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import java.util.Arrays;

/** J63 face library. */
public class J63FaceLibraryTest extends J17Support {
    /**
     * The people groups of a camera, opened with the extras the device picker
     * (PersonalSelectDeviceActivity) passes (the picker offers no seeded camera, see below).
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

    /**
     * Mine → intelligent applications → people management lists the account's own recorders and
     * cameras with face recognition (the seeded cameras have none); a pick, after agreeing to target
     * identification, opens the recorder's groups.
     */
    @Test
    public void pickerListsDevicesAndOpensGroups() {
        // The hub's people-management row opens the picker so (J59IntelligentAppsTest).
        MainActivity main = openMine();
        PersonalSelectDeviceActivity.startAction(main, "face", true);
        Activity picker = follow(main);
        RecyclerView list = ((IndexBarRecyclerView) picker.findViewById(R.id.recycler_view)).getRecyclerView();
        await("the devices", () -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        clickRow(list, "客厅录像机");
        // The loading dialog stays up for at least a second before the answer is acted on.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await("the agreement dialog", () -> agreementDialog() != null);
        agreementDialog().findViewById(R.id.event_track_positive).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await("the group screen", () -> shadowOf(picker).peekNextStartedActivity() != null);
        Activity groups = follow(picker);
        await("the groups", () -> screenTexts(groups).contains("家人"));
        assertTrue(screenTexts(groups).contains("客厅录像机"));
    }
}
