/*
 * Opens the plug-in's alarm playback from a host card's startPluginAlarmView call and checks what
 * the screen does with the alarm id it is given. openAlarm binds the media service and consents
 * once per test, then each call sends an id and opens the activity started for it. A valid id
 * built from the server's seeded alarm gives a player for that device and a record starting at the
 * alarm's time. A malformed id, or one naming a device the server does not know, makes the page
 * finish.
 */
package com.huawei.hilink.holosens.jobs.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.hilink.holosens.StandIn;
import com.huawei.hilink.holosens.ui.centralcontrol.alarm.ContralAlarmPlaybackActivity;
import com.huawei.hilink.holosens.ui.centralcontrol.alarm.ContralAlarmPlaybackViewModel;
import com.huawei.hilink.holosens.ui.home.live.PlayViewModelFactory;
import com.huawei.hilink.holosens.ui.home.live.bean.PlayItem;
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.util.Date;
import java.util.Locale;

/** J07: the host card's alarm message opens the plug-in's playback of the alarm's clip. */
public class J07AlarmClipTest extends PluginTestBase {
    private static final String IPC = StandIn.IPC_DEVICE;

    private IPluginMediaInterface media;

    /**
     * media doubles as the marker for one-time setup. JUnit makes a new instance per test, so each
     * test binds and consents on its first call and reuses that binding after.
     */
    private ContralAlarmPlaybackActivity openAlarm(String alarmId) throws Exception {
        if (media == null) {
            media = bindMediaService();
            consentFromHostCard(media, IPC, "0");
        }
        send(media, card("startPluginAlarmView", IPC, "0", "\"alarmId\":\"" + alarmId + "\""));
        Intent intent = started();
        assertEquals(ContralAlarmPlaybackActivity.class.getName(), intent.getComponent().getClassName());
        return opened(open(ContralAlarmPlaybackActivity.class, intent));
    }

    @Test
    public void alarmClipPlaysFromTheAlarmTime() throws Exception {
        // The seeded motion alarm, the camera's latest: "<device>_<channel>_<type>_<yyyyMMddHHmmss>_<n>".
        String seeded = server.state().getAsJsonArray("alarms").get(0).getAsJsonObject().get("alarm_time").getAsString();
        // Parsed with its offset to an instant. Both the id's time and the expected start time are
        // formatted from that instant in the JVM's default zone, so the two agree whatever that
        // zone is.
        long at = OffsetDateTime.parse(seeded).toInstant().toEpochMilli();
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(at));
        ContralAlarmPlaybackActivity screen = openAlarm(IPC + "_0_motion_detection_" + time + "_1");
        // ViewModelProvider returns the instance already held in the activity's store for this
        // class, so the test reads the screen's own playback state.
        ContralAlarmPlaybackViewModel vm = new ViewModelProvider(screen, new PlayViewModelFactory())
                .get(ContralAlarmPlaybackViewModel.class);
        // A player id above zero is the sign that the clip's player exists.
        awaitDrawn("the clip's player", () -> vm.getCurrentPlayItem() != null && vm.getCurrentPlayItem().getPlayerId() > 0);
        PlayItem item = vm.getCurrentPlayItem();
        assertEquals(IPC, item.getChannel().getParentDeviceId());
        String day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(at));
        assertEquals(day, vm.getRecord().getStartTime());
        awaitDrawn("the clip's position", () -> vm.mProgressTimePos.getValue() != null);
    }

    @Test
    public void malformedOrUnknownAlarmClosesThePage() throws Exception {
        // No wait here: an id lacking the type, the 14-digit time and the index closes the page as
        // soon as it opens.
        ContralAlarmPlaybackActivity screen = openAlarm(IPC + "_0_20240101");
        assertTrue(screen.isFinishing());
        // Well formed, but the server does not know the device: the page closes on its answer.
        ContralAlarmPlaybackActivity unknown = openAlarm("21023599IPC0999_0_motion_detection_20240101080000_1");
        await("the page closes", unknown::isFinishing);
    }
}
