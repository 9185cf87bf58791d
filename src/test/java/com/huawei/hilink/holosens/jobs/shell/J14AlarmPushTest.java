/*
 * Checks how MainActivity turns an alarm push into a notification and where tapping that
 * notification leads. push builds the payload from a seeded server alarm and hands it to the
 * private tapNotification through reflection. notification then reads what was posted from the
 * shadow NotificationManager under the hash of the alarm id. The retry test also compares the
 * message fetch window that the app keeps in PreferenceDao before and after a push.
 */
package com.huawei.hilink.holosens.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.huawei.hilink.holosens.common.PushMessageBean;
import com.huawei.hilink.holosens.data.local.db.dao.Preference;
import com.huawei.hilink.holosens.data.local.db.dao.PreferenceDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.ui.home.AlarmDetailActivity;
import com.huawei.hilink.holosens.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * J14: an alarm push becomes a notification that opens the alarm's detail. The push receiver is not
 * in the tree; the test hands MainActivity the push as it would (its private tapNotification).
 */
public class J14AlarmPushTest extends ShellTestBase {
    @Test
    public void pushIsNotifiedAndOpensTheAlarm() {
        MainActivity main = openShell();
        // The second seeded alarm is the front door camera's; its device name and type text are
        // what the notification must show.
        JsonObject alarm = server.state().getAsJsonArray("alarms").get(1).getAsJsonObject();
        PushMessageBean bean = push(main, alarm.get("alarm_type").getAsString(), alarm);
        Notification notification = notification(bean);
        String text = String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertTrue(text, text.contains("前门摄像机") && text.contains("有人入侵"));

        // getSavedIntent returns the intent the PendingIntent wraps, so its target can be checked
        // and then opened directly.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AlarmDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = open(AlarmDetailActivity.class, open);
        // The detail title is the alarm type text followed by the alarm_detail string.
        settle("the alarm loaded", () -> screenTexts(detail).contains("有人入侵" + detail.getString(com.huawei.hilink.holosens.R.string.alarm_detail)));
    }

    @Test
    public void sharePushShowsItsTextAndReopensTheMainScreen() {
        MainActivity main = openShell();
        JsonObject alarm = server.state().getAsJsonArray("alarms").get(1).getAsJsonObject();
        // For a device_sharing_create push the notification shows the push's content field instead
        // of the alarm text, and it opens the main screen.
        PushMessageBean bean = push(main, "device_sharing_create", alarm);
        Notification notification = notification(bean);
        assertEquals("shared with you", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    /** The fetch a push starts, with one kind of alarm failing, keeps its window to be asked again. */
    @Test
    public void pushFetchWithAFailedKindIsRetried() {
        MainActivity main = openShell();
        // Waits for the first full message sync and lets it finish, so the saved fetch time is the
        // one the push fetch starts from.
        settle("the history kept", () -> Preference.getBooleanValue("msg_init_complete", false));
        pause();
        PreferenceDao dao = AppDatabase.getInstance().getPreferenceDao();
        String since = dao.getString("msg_fetch_time");
        // From here the test server fails requests for the CROWD classification.
        server.state().addProperty("failing_classification", "CROWD");
        JsonObject alarm = server.state().getAsJsonArray("alarms").get(1).getAsJsonObject();
        push(main, alarm.get("alarm_type").getAsString(), alarm);
        // Either outcome ends the wait, so a fetch that moved the time on fails at the asserts
        // below instead of timing out.
        settle("the fetch done", () -> dao.getInt("msg_fetch_retry_count") > 0 || !since.equals(dao.getString("msg_fetch_time")));
        // With one kind failing, the window start stays where it was and the retry count goes to
        // 1.
        assertEquals(since, dao.getString("msg_fetch_time"));
        assertEquals(1, dao.getInt("msg_fetch_retry_count"));
    }

    /** What the push receiver hands MainActivity for an alarm of the server's. */
    private static PushMessageBean push(MainActivity main, String type, JsonObject alarm) {
        JsonObject push = new JsonObject();
        // The alarm's uuid becomes alarm_id, which also keys the notification; content is fixed so
        // the sharing case has a known text.
        push.addProperty("alarm_id", alarm.get("alarm_uuid").getAsString());
        push.addProperty("alarm_type", type);
        push.addProperty("device_name", alarm.get("device_name").getAsString());
        push.addProperty("device_id", alarm.get("device_id").getAsString());
        push.addProperty("alarm_time", alarm.get("alarm_time").getAsString());
        push.addProperty("content", "shared with you");
        PushMessageBean bean = new Gson().fromJson(push, PushMessageBean.class);
        // ClassParameter supplies the parameter type, so reflection finds the private method with
        // that signature.
        ReflectionHelpers.callInstanceMethod(main, "tapNotification",
                ReflectionHelpers.ClassParameter.from(PushMessageBean.class, bean));
        return bean;
    }

    private Notification notification(PushMessageBean bean) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks the notification up by the alarm id's hashCode; a missing one fails here rather
        // than at a later step.
        Notification notification = shadowOf(manager).getNotification(bean.getAlarmId().hashCode());
        assertTrue(notification != null);
        return notification;
    }
}
