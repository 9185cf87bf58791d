package com.huawei.hilink.holosens.jobs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.devices.attendance.AttendanceRecordActivity;
import com.huawei.hilink.holosens.ui.devices.attendance.FaceAttendancePersonActivity;
import com.huawei.hilink.holosens.ui.devices.frequency.group.PeopleGroupSelectActivity;
import com.huawei.hilink.holosens.ui.devices.heatmap.SelectDeviceChannelActivity;
import com.huawei.hilink.holosens.ui.home.live.TimePickDialog;
import com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview.IndexBarRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/** J62 face attendance. */
public class J62AttendanceTest extends MineTestBase {
    /**
     * Mine → applications → face attendance: the user picks the front camera in the device picker
     * (agreeing to target identification), the group 家人 in the group picker and 08:30–17:30 in the
     * time pickers; the records the camera answers for today, then this month, are listed, a
     * person's row opens their own records (张三 a man), and the choice is kept when the screen closes: reopened, it shows it again. Groups
     * belong to a device: before one is chosen the group picker is refused, and in the picker
     * confirming with no group checked is refused.
     */
    @Test
    public void pickedChoiceListsTheCamerasRecordsAndIsKept() {
        Activity attendance = openApplication(R.id.tv_face_check_in);
        assertEquals(AttendanceRecordActivity.class, attendance.getClass());
        RecyclerView list = laidOut(attendance.findViewById(R.id.rl_root));
        list.findViewById(R.id.rl_select_group).performClick();
        assertEquals(attendance.getString(R.string.select_dev_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(attendance).getNextStartedActivity());

        pickDevice(attendance, list);
        pick(attendance, list, R.id.rl_select_group, PeopleGroupSelectActivity.class, picker -> {
            RecyclerView groups = picker.findViewById(R.id.recycler_view);
            await("the groups", () -> groups.getAdapter().getItemCount() == 2);
            picker.findViewById(R.id.tv_frequency_btn_confirm).performClick();
            assertEquals(picker.getString(R.string.select_one_group), ShadowToast.getTextOfLatestToast());
            assertFalse(picker.isFinishing());
            clickRow(laidOut(groups), "家人");
            picker.findViewById(R.id.tv_frequency_btn_confirm).performClick();
        });
        pickTime(attendance, list, R.id.rl_work_start_time, 8, 30);
        pickTime(attendance, list, R.id.rl_leave_time, 17, 30);

        await("today's records", () -> texts(laidOut(list)).contains("张三"));
        assertEquals(CHOICE, choice(list));

        // This month: the camera answers 张三's (group 家人) sign-in and sign-back of each day up to
        // today (the server's day, UTC+8).
        list.findViewById(R.id.iv_date_select).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10000, 1, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        String month = "/" + Math.min(first.lengthOfMonth(),
                java.time.temporal.ChronoUnit.DAYS.between(first, LocalDate.now(java.time.ZoneOffset.ofHours(8))) + 1);
        await("the month's records", () -> text(rowOf(laidOut(list), "张三"), R.id.tv_should_attendance).endsWith(month));
        JsonObject session = null;
        for (Map.Entry<String, JsonElement> e : server.state().getAsJsonObject("cmd").entrySet()) {
            session = e.getKey().startsWith("attendance/") ? e.getValue().getAsJsonObject() : session;
        }
        JsonArray days = session.getAsJsonArray("records").get(0).getAsJsonObject().getAsJsonArray("sign_records");
        int absent = 0;
        for (JsonElement d : days) {
            absent += str(d.getAsJsonObject(), "sign_in").isEmpty() ? 1 : 0;
        }
        View row = rowOf(list, "张三");
        assertEquals((days.size() - absent) + "/" + days.size(), text(row, R.id.tv_should_attendance));
        assertEquals(String.valueOf(absent), text(row, R.id.tv_absence));
        assertEquals("家人", text(row, R.id.tv_apartment));

        row.performClick();
        Activity person = follow(attendance);
        assertEquals(FaceAttendancePersonActivity.class, person.getClass());
        await("the person's face", () -> text(person.getWindow().getDecorView(), R.id.tv_name).equals("张三"));
        assertEquals(days.size(), ((RecyclerView) person.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(String.valueOf(absent), text(person.getWindow().getDecorView(), R.id.tv_queqin_count));
        assertEquals("Gender: Male", text(person.getWindow().getDecorView(), R.id.tv_gender));

        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(attendance);
        hub().findViewById(R.id.tv_face_check_in).performClick();
        Activity again = follow(hub());
        assertEquals(CHOICE, choice(laidOut(again.findViewById(R.id.rl_root))));
    }

    /** The device row → the channel picker → 前门 → agreeing to target identification. */
    private void pickDevice(Activity attendance, RecyclerView list) {
        pick(attendance, list, R.id.tv_empty_device, SelectDeviceChannelActivity.class, picker -> {
            RecyclerView channels = ((IndexBarRecyclerView) picker.findViewById(R.id.recycler_view)).getRecyclerView();
            await("the channels", () -> channels.getAdapter() != null && channels.getAdapter().getItemCount() > 0);
            clickRow(laidOut(channels), "前门");
            await("the agreement dialog", () -> agreementDialog() != null);
            agreementDialog().findViewById(R.id.event_track_positive).performClick();
        });
    }

    /** Taps an option row; the user works the picker it opens, whose answer goes back to the screen. */
    private static void pick(Activity screen, RecyclerView list, int row, Class<? extends Activity> type,
            Consumer<Activity> user) {
        list.findViewById(row).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), asked.getComponent().getClassName());
        Activity picker = open(type, asked);
        user.accept(picker);
        await("the choice", picker::isFinishing);
        shadowOf(screen).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** Taps a time row and turns the time picker's wheels to the time (its hours run 1–24). */
    private static void pickTime(Activity screen, RecyclerView list, int row, int hour, int minute) {
        laidOut(list).findViewById(row).performClick();
        idle();
        List<Fragment> shownDialogs = ((FragmentActivity) screen).getSupportFragmentManager().getFragments();
        TimePickDialog dialog = (TimePickDialog) shownDialogs.get(shownDialogs.size() - 1);
        ((WheelView) dialog.requireView().findViewById(R.id.wv_hour)).setCurrentItem(hour - 1);
        ((WheelView) dialog.requireView().findViewById(R.id.wv_min)).setCurrentItem(minute);
        dialog.requireView().findViewById(R.id.tv_complete).performClick();
        idle();
    }

    private static final List<String> CHOICE = List.of("前门", "家人", "08:30", "17:30");

    /** The option row's device, group, sign-in and sign-back time. */
    private static List<String> choice(RecyclerView list) {
        return List.of(text(list, R.id.tv_channel_name), text(list, R.id.tv_group_attendance_name),
                text(list, R.id.tv_work_start_time), text(list, R.id.tv_work_off_time));
    }

    /** The list row that shows the text. */
    private static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
